/* Stand-in for the BoomMenu library class of the same name (not served here): a plain dialog-based menu. */
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    HAM_1, HAM_2, HAM_3, HAM_4, HAM_5, HAM_6;

    /** Number of menu entries this placement holds. */
    public int pieceNumber() {
        return ordinal() + 1;
    }
}
