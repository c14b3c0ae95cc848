package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

/**
 * Answer of alipay/order: body is the signed order string handed unchanged to PayTask.pay.
 */
public class AlipayModel extends BaseModelsData<AlipayModel> {

    private String body;

    public String getBody() {
        return body;
    }
}
