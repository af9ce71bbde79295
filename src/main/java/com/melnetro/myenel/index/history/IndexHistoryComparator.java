/*
 * Orders index history items by their date period, with later periods first. compare parses both
 * items' periods and compares the second against the first, so the usual ascending order is
 * reversed. Periods are compared by start date, and by end date when the starts are equal.
 */
package com.melnetro.myenel.index.history;

import com.melnetro.myenel.common.service.responses.IndexHistoryItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import logging.Logger;

class IndexHistoryComparator implements Comparator<IndexHistoryItem> {


    /**
     * An unparsable period in either item is logged and the pair is counted as equal, so sorting
     * goes on.
     */
    public int comparePeriods(IndexHistoryItem stringPeriod,IndexHistoryItem newPeriod) {
        int result = 0;
        try {
            DatePeriod period = new DatePeriod(stringPeriod.period);
            DatePeriod otherPeriod = new DatePeriod(newPeriod.period);
            result = otherPeriod.compareRange(period);
        } catch (ParseException e) {
            Logger.e(e);
        }

        return result;
    }

    @Override
    public int compare(IndexHistoryItem i1, IndexHistoryItem i2) {
       return comparePeriods(i1, i2);
    }

    private class DatePeriod implements Comparable {
        private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        private Date start;
        private Date end;

        /**
         * Both halves of the hyphen-split text must match dd.MM.yyyy; a text without a hyphen
         * throws ArrayIndexOutOfBoundsException, which comparePeriods does not catch.
         */
        DatePeriod(String period) throws ParseException {
            String[] rangeParts = period.split("-");
            start = dateFormat.parse(rangeParts[0]);
            end = dateFormat.parse(rangeParts[1]);
        }

        @Override
        public int compareTo(Object another) {
            return compareRange((DatePeriod) another);
        }

        public int compareRange(DatePeriod another) {
            if (this.getStart().compareTo(another.getStart()) == 0) {
                return this.getEnd().compareTo(another.getEnd());
            } else {
                return this.getStart().compareTo(another.getStart());
            }
        }

        Date getEnd() {
            return end;
        }

        Date getStart() {
            return start;
        }
    }
}
