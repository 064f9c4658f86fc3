/*
 * Callback through which a long press on a SymbolData list entry is reported.
 */
package com.ralrinix.interfaces;

import com.ralrinix.models.SymbolData;

public interface AddUpdateDeleteSymbolDataListener {

    void onSymbolLongClickList(SymbolData symbolData);
}
