/*
 * Fault body read from XML, with faultcode and faultstring at the top level and errorcode plus an
 * optional detail read from inside a detail element through @Path. Every constructor sets the text
 * fields to empty and errorcode to 0, and the constructors can also carry a message or wrap an
 * Exception for faults raised locally. getMessage chooses which text to expose.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class Fault {

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    @Element
    String faultcode;

    @Element
    String faultstring;

    @Element
    @Path("detail")
    int errorcode;

    @Element(required = false)
    @Path("detail")
    String detail;

    private Exception exception;

    public void setFaultstring(String faultstring) {
        this.faultstring = faultstring;
    }

    public String getMessage() {
        if (detail != null && detail.length() > 0) {
            // Detail takes priority over faultstring, and each match of ORA- followed by digits, a
            // space and EA is removed. For example, ORA-20001 EA Invalid code becomes " Invalid
            // code", keeping the leading space.
            return detail.replaceAll("ORA-[0-9]* EA", "");
        } else if (faultstring != null && faultstring.length() > 0) {
            return faultstring;
        } else {
            // Returns null when both detail and faultstring are null or empty, so callers must
            // handle a missing message.
            return null;
        }
    }

    public Fault() {
        this.faultstring = "";
        this.faultcode = "";
        this.errorcode = 0;
        this.detail = "";
    }

    public Fault(String faultstring) {
        this.faultcode = "";
        this.errorcode = 0;
        this.detail = "";
        this.faultstring = faultstring;
    }

    public Fault(Exception exception) {
        super();
        this.faultstring = "";
        this.faultcode = "";
        this.errorcode = 0;
        this.detail = "";
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Fault{" +
                "faultcode='" + faultcode + '\'' +
                ", faultstring='" + faultstring + '\'' +
                ", errorcode=" + errorcode +
                ", detail='" + detail + '\'' +
                ", exception=" + exception +
                '}';
    }
}
