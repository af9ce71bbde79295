/*
 * Holds index history rows parsed from the required Rows list and exposes them through getIndexes,
 * which returns the same list object the parser filled.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class IndexHistoryResponse {
    @ElementList
    List<IndexHistoryItem> Rows;

    public List<IndexHistoryItem> getIndexes() {
        return Rows;
    }
}
