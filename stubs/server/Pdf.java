/*
 * Part of the SOAP server stand-in (test side): builds small but valid one-page PDF documents
 * (header, catalog, page, Helvetica font, text stream, exact xref offsets) for the terms, about,
 * invoice, annex and notice PDFs the app downloads. Plain JDK.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pdf {
    private Pdf() {
    }

    /** One A4 page showing the title and the lines in Helvetica. Text is kept to Latin-1. */
    static byte[] page(String title, String... lines) {
        StringBuilder stream = new StringBuilder("BT /F1 18 Tf 56 780 Td (").append(escape(title)).append(") Tj ET\n");
        int y = 750;
        for (String line : lines) {
            stream.append("BT /F1 11 Tf 56 ").append(y).append(" Td (").append(escape(line)).append(") Tj ET\n");
            y -= 16;
        }
        byte[] content = stream.toString().getBytes(StandardCharsets.ISO_8859_1);
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Length " + content.length + " >>\nstream\n" + new String(content, StandardCharsets.ISO_8859_1) + "endstream");

        StringBuilder pdf = new StringBuilder("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        // Every char is below 256, so ISO-8859-1 keeps one byte per char and the offsets exact.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') out.append('\\').append(c);
            else if (c > 255) out.append(plain(c));
            else out.append(c);
        }
        return out.toString();
    }

    // Romanian letters outside Latin-1 are shown by their base letter.
    private static char plain(char c) {
        switch (c) {
            case 'ă': case 'â': return 'a';
            case 'Ă': case 'Â': return 'A';
            case 'ș': case 'ş': return 's';
            case 'Ș': case 'Ş': return 'S';
            case 'ț': case 'ţ': return 't';
            case 'Ț': case 'Ţ': return 'T';
            default: return '?';
        }
    }
}
