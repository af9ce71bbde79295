package invoices;

import com.melnetro.myenel.common.service.responses.InvoiceItem;

/**
 * The amount still owed to one unit: the sum of the balances of the unpaid items added to it
 * (OnlinePaymentsListResponse.totalSumOverUnit).
 */
public class PaymentTotal {
    public float amount;

    public void addItem(InvoiceItem item) {
        if (item.balance != null) {
            amount += item.balance;
        }
    }
}
