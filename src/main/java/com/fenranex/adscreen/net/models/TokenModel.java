/*
 * Wraps a single TokenDataEntity value, set and read through one accessor pair, over
 * BaseModelsData.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

public class TokenModel extends BaseModelsData<TokenModel>
{
    private TokenDataEntity tokenData;

    public void setTokenData(TokenDataEntity tokenData) { this.tokenData = tokenData; }

    public TokenDataEntity getTokenData() { return tokenData;}

}
