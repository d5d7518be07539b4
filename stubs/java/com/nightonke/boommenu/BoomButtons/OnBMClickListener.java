/* Stand-in for the BoomMenu library class of the same name (not served here): a plain dialog-based menu. */
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
