/*
 * Checks the balance history screen's paging and its two filters against the test server's balance
 * logs. The test adds 25 refund entries to the 11 seeded ones, so 36 entries span a page of 20 and
 * a second page of 16. A further load-more then adds nothing. Each filter is set through its
 * picker dialog. find walks the dialog's views depth-first for the wheel and the confirm text, and
 * pick turns the wheel to the wanted label. The filtered list is checked for order, sign and
 * status, and the test ends with a failing refresh.
 */
package com.fenranex.adscreen.ui.account;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.server.ServerState;
import com.fenranex.adscreen.ui.activities.account.TransactionDetailsActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class TransactionDetailsActivityTest extends AccountTabBase {

    /** Finds the first view of that class (or with that text) under the root. */
    private static View find(View root, Class<?> type, String text) {
        // The type is tested first, and the cast to TextView only runs when text is given, so a
        // non-null text needs a TextView type; with null text the first instance of the type
        // matches.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order and the first match below any of them wins, so the
            // result is the first match in depth-first order; null means nothing matched.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a picker by its bar, turns the wheel to the entry and confirms. */
    private static void pick(TransactionDetailsActivity activity, int barId, String entry) {
        tap(activity.findViewById(barId));
        // Tapping the bar shows the picker, which is then the latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        NumberPicker wheel = (NumberPicker) find(root, NumberPicker.class, null);
        // The wheel's value is set to the label's position in its displayed values, e.g. the index
        // of "广告投放" in that array.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(entry));
        // Confirms by clicking the text view that reads "完成" in the same dialog.
        find(root, TextView.class, "完成").performClick();
    }

    @Test
    public void theHistoryPagesAndBothPickersFilterIt() throws Exception {
        // Seeds under the same server.state lock the other helpers take.
        synchronized (server.state) {
            // 25 old refunds beside the seed's 11 entries: two pages of 20.
            for (int i = 0; i < 25; i++) {
                ServerState.BalanceLog log = new ServerState.BalanceLog();
                log.id = 900 + i;
                log.userNo = server.state.account.userNo;
                log.transType = 4;
                log.transTypeName = "退款";
                log.amount = 10;
                log.statusName = "已退款";
                // All 25 times fall within one minute of an early day, seconds 10 to 34, so the
                // "last three days" filter leaves them out.
                log.createTime = "2000-01-01 10:00:" + (10 + i);
                server.state.balanceLogs.add(log);
            }
        }
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class,
                open(R.id.ll_transaction_details)).setup().get();
        RecyclerView list = details.findViewById(R.id.recycler_view);
        TwinklingRefreshLayout refresh = details.findViewById(R.id.refresh_layout);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        failingLoadMore(refresh, "balanceLog/list");
        // The first load-more after the failing one brings the second page: 20 + 16 = 36.
        refresh.startLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 36);
        // The last page turns load-more off.
        refresh.startLoadMore();
        // A load-more after the last page must change nothing, so the looper is run dry and the
        // count is checked unchanged.
        ShadowLooper.idleMainLooper();
        assertEquals(36, list.getAdapter().getItemCount());

        pick(details, R.id.ll_transtype, "广告投放");
        assertEquals("广告投放", text(details.getWindow().getDecorView(), R.id.tv_transtype));
        // The type filter "广告投放" leaves 5 entries; adding the "最近三天" range narrows them to 2.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        pick(details, R.id.ll_daterange, "最近三天");
        assertEquals("最近三天", text(details.getWindow().getDecorView(), R.id.tv_daterange));
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The newest first; spending shows with a minus.
        View first = list.getChildAt(0);
        assertEquals("广告投放", text(first, R.id.tv_transtype));
        assertEquals("-100.00", text(first, R.id.tv_transtype_amount));
        assertEquals("支付成功", text(first, R.id.tv_transtype_status));
        // Ends with the base class's check of a refresh whose request fails.
        failingRefresh(refresh, list, "balanceLog/list");
    }
}
