/*
 * Part of the SOAP server stand-in (test side): reads the app's SOAP envelopes with the JDK's DOM
 * parser and writes the response XML that the app's Simple XML response classes read. Plain JDK.
 */
package stubs.server;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Xml {
    private static final ZoneId ROMANIA = ZoneId.of("Europe/Bucharest");
    private static final DateTimeFormatter SOAP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private Xml() {
    }

    /** One parsed envelope: the operation, the header token and the request element. */
    static final class Envelope {
        final String operation;
        final String token;
        final Req request;

        Envelope(String operation, String token, Req request) {
            this.operation = operation;
            this.token = token;
            this.request = request;
        }
    }

    /**
     * Reads the envelope. The operation is the SOAPAction header (quotes removed) or else the name
     * of the body's {Op}Request element. The token is the header's userAuthentication.
     */
    static Envelope read(byte[] body, String soapAction) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element header = first(doc.getDocumentElement(), "Header");
        Element soapBody = first(doc.getDocumentElement(), "Body");
        Element request = null;
        if (soapBody != null) {
            for (Node n = soapBody.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) { request = (Element) n; break; }
            }
        }
        String op = soapAction == null ? "" : soapAction.replace("\"", "").trim();
        if (op.isEmpty() && request != null) op = local(request).replaceFirst("Request$", "");
        Element auth = header == null ? null : first(header, "userAuthentication");
        String token = auth == null ? null : auth.getTextContent().trim();
        return new Envelope(op, token, new Req(request));
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceFirst("^.*:", "");
    }

    /** First descendant element with the given local name, or null. */
    static Element first(Element scope, String name) {
        if (scope == null) return null;
        NodeList all = scope.getElementsByTagNameNS("*", name);
        if (all.getLength() > 0) return (Element) all.item(0);
        all = scope.getElementsByTagName(name);
        return all.getLength() > 0 ? (Element) all.item(0) : null;
    }

    /**
     * The request's fields, looked up by local name anywhere below the request element (a wrapper
     * left inside the request, such as registerGDPRUserV1Request, does not hide them).
     */
    static final class Req {
        private final Element element;

        Req(Element element) {
            this.element = element;
        }

        String str(String name) {
            Element e = first(element, name);
            return e == null ? null : e.getTextContent().trim();
        }

        /** The element's own text (for a row holding a single value). */
        String text() {
            return element == null ? "" : element.getTextContent().trim();
        }

        String str(String name, String fallback) {
            String v = str(name);
            return v == null ? fallback : v;
        }

        long num(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) return 0;
            return (long) Double.parseDouble(v);
        }

        double dbl(String name) {
            String v = str(name);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        boolean bool(String name) {
            String v = str(name);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        /** The elements named entry (e.g. Row), each read as a Req of its own. */
        List<Req> rows(String entry) {
            List<Req> rows = new ArrayList<>();
            if (element == null) return rows;
            NodeList all = element.getElementsByTagNameNS("*", entry);
            if (all.getLength() == 0) all = element.getElementsByTagName(entry);
            for (int i = 0; i < all.getLength(); i++) rows.add(new Req((Element) all.item(i)));
            return rows;
        }
    }

    /** A small writer for the response body: no prefixes, text escaped, nulls left out. */
    static final class Out {
        private final StringBuilder xml = new StringBuilder();

        Out open(String name) {
            xml.append('<').append(name).append('>');
            return this;
        }

        Out close(String name) {
            xml.append("</").append(name).append('>');
            return this;
        }

        /** An element with a text value; a null value writes nothing (an optional element). */
        Out el(String name, Object value) {
            if (value == null) return this;
            xml.append('<').append(name).append('>').append(escape(text(value))).append("</").append(name).append('>');
            return this;
        }

        /** Copies the named fields of a record, in order, as elements (missing ones left out). */
        Out fields(Map<String, Object> record, String... names) {
            for (String name : names) el(name, record.get(name));
            return this;
        }

        /** An element whose value is a date of the form the app's date adapter reads. */
        Out date(String name, Object isoDay) {
            return isoDay == null ? this : el(name, soapDate(isoDay.toString()));
        }

        @Override
        public String toString() {
            return xml.toString();
        }

        /** A number as text, without a ".0" when whole (12450.0 gives "12450"). */
        static String number(double value) {
            return text(value);
        }
    }

    private static String text(Object value) {
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        }
        return value.toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * yyyy-MM-dd (or a full timestamp) as yyyy-MM-dd'T'HH:mm:ssZ: the day's midnight in Romania, with
     * that day's offset, e.g. 2026-11-15T00:00:00+0200 (winter) or 2026-07-15T00:00:00+0300 (summer).
     */
    static String soapDate(String isoDay) {
        if (isoDay.length() > 10) return isoDay;
        return LocalDate.parse(isoDay).atStartOfDay(ROMANIA).format(SOAP_DATE);
    }

    /** yyyy-MM-dd as dd.MM.yyyy, the way the app shows plain-text dates. */
    static String dotted(Object isoDay) {
        if (isoDay == null) return "";
        LocalDate day = LocalDate.parse(isoDay.toString().substring(0, 10));
        return pad(day.getDayOfMonth()) + "." + pad(day.getMonthValue()) + "." + day.getYear();
    }

    private static String pad(int n) {
        return n < 10 ? "0" + n : Integer.toString(n);
    }

    static String envelope(String bodyContent) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + bodyContent + "</soap:Body></soap:Envelope>";
    }

    /**
     * A SOAP fault the app's Fault class reads: faultcode, faultstring and detail/errorcode plus
     * detail/detail (the message the app shows). The app strips every "soap" and ':' from the fault
     * before reading it, so the texts keep clear of both.
     */
    static String fault(int code, String message) {
        String text = escape(message.replace(":", " -"));
        return envelope("<soap:Fault><faultcode>Server</faultcode><faultstring>" + text + "</faultstring>"
                + "<detail><errorcode>" + code + "</errorcode><detail>" + text + "</detail></detail></soap:Fault>");
    }
}
