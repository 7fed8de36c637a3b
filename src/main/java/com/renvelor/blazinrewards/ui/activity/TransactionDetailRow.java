/*
 * Provides one receipt line, made of a label and a currency amount, that can be inflated from XML
 * and then filled from a line item, a coupon or a plain label and value. Views and colours are
 * bound when inflation finishes, so any bind call must come after the row is inflated.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.transaction.Coupon;
import com.renvelor.blazinrewards.model.transaction.TransactionDetail;

import java.text.DecimalFormat;

import org.apache.commons.lang3.text.WordUtils;

public class TransactionDetailRow extends RelativeLayout {

    @BindView(R.id.receipt_item)
    TextView receiptItem;

    @BindView(R.id.receipt_price)
    TextView receiptPrice;

    @BindColor(R.color.green)
    int BLAZIN_GREEN;

    @BindColor(R.color.black)
    int BLAZIN_BLACK;

    @BindColor(R.color.red)
    int BLAZIN_RED;

    /**
     * The pattern prints a dollar sign and two decimals with thousands grouping, for example
     * 1234.5 becomes "$1,234.50" and 0.5 becomes "$0.50".
     */
    private DecimalFormat receiptItemPriceFormat = new DecimalFormat("$##,##0.00");
    private Context context;

    public TransactionDetailRow(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A null item leaves the row as inflated. Items with positive eligible revenue are drawn green
     * and show that eligible amount, and all others are drawn black and show the gross value.
     */
    public void bind(TransactionDetail transactionDetail) {
        if (transactionDetail != null) {
            receiptItem.setText(WordUtils.capitalizeFully(transactionDetail.getItemNumberTypeCodeDesc()));

            if (transactionDetail.getProgramCurrencyEligibleRevenue() > 0){
                receiptItem.setTextColor(BLAZIN_GREEN);
                receiptPrice.setTextColor(BLAZIN_GREEN);
                receiptPrice.setText(receiptItemPriceFormat.format(transactionDetail.getEligibleRevenue()));
            } else {
                receiptItem.setTextColor(BLAZIN_BLACK);
                receiptPrice.setTextColor(BLAZIN_BLACK);
                receiptPrice.setText(receiptItemPriceFormat.format(transactionDetail.getDollarValueGross()));
            }
        }
    }

    /**
     * Coupons are drawn red, and a minus sign is added in front of the formatted amount, so an
     * amount of 2 shows as "-$2.00".
     */
    public void bind(Coupon coupon) {
        if (coupon != null) {
            receiptItem.setText(WordUtils.capitalizeFully(coupon.getCouponNumber()));
            receiptItem.setTextColor(BLAZIN_RED);
            receiptPrice.setTextColor(BLAZIN_RED);
            receiptPrice.setText("-" + receiptItemPriceFormat.format(coupon.getCouponAmount()));
        }
    }

    /**
     * Used for summary lines. The flag chooses green or black, and the price text size is set to
     * 18 either way.
     */
    public void bind(String item, double price, boolean isGreen) {
        receiptItem.setText(WordUtils.capitalizeFully(item));
        receiptPrice.setText(receiptItemPriceFormat.format(price));

        if(isGreen){
            receiptItem.setTextColor(BLAZIN_GREEN);
            receiptPrice.setTextColor(BLAZIN_GREEN);
            receiptPrice.setTextSize(18);
        } else {
            receiptItem.setTextColor(BLAZIN_BLACK);
            receiptPrice.setTextColor(BLAZIN_BLACK);
            receiptPrice.setTextSize(18);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
