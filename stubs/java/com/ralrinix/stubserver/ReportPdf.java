// Part of the StubServer (stand-in for the report web service's ProduceReport): makes a PDF with
// iText 5 from the app's export XML (XMLCommon): the report's name, the customer's name and each
// tag's items with their location and conditions.
package com.ralrinix.stubserver;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class ReportPdf {
    private ReportPdf() {
    }

    /** The report codes PrintScreenActivity sends. */
    private static String title(String code) {
        switch (code == null ? "" : code) {
            case "D": return "Household Goods Descriptive Inventory";
            case "DL": return "Household Goods Descriptive Inventory with Locations";
            case "L": return "Inventory by Location";
            case "C": return "Container Summary";
            case "RD": return "Inventory Rider at Destination";
            case "RW": return "Inventory Rider at Warehouse";
            case "RT": return "Inventory Rider at Transfer";
            case "B": return "Inventory Control Form";
            default: return "Report " + code;
        }
    }

    static byte[] make(String xml, String reportType, String language) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        NodeList customers = root.getElementsByTagName("Customer");
        Element customer = customers.getLength() > 0 ? (Element) customers.item(0) : root;
        Font bold = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document(PageSize.A4);
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph(title(reportType), new Font(Font.FontFamily.HELVETICA, 18, Font.BOLD)));
        doc.add(new Paragraph("Language: " + language));
        doc.add(new Paragraph("Customer: " + customer.getAttribute("FirstName") + " " + customer.getAttribute("LastName")));
        NodeList tags = root.getElementsByTagName("Tag");
        if (tags.getLength() == 0) doc.add(new Paragraph("No inventory"));
        for (int t = 0; t < tags.getLength(); t++) {
            Element tag = (Element) tags.item(t);
            doc.add(new Paragraph(" "));
            doc.add(new Paragraph("Lot " + tag.getAttribute("LotNumber") + "  " + tag.getAttribute("Mode")
                    + "  " + tag.getAttribute("Color"), bold));
            NodeList items = tag.getElementsByTagName("Item");
            if (items.getLength() == 0) {
                doc.add(new Paragraph("No items"));
                continue;
            }
            PdfPTable table = new PdfPTable(new float[]{1, 4, 2, 4});
            table.setWidthPercentage(100);
            table.setSpacingBefore(4);
            for (String head : new String[]{"Item", "Article", "Location", "Conditions"}) table.addCell(new Paragraph(head, bold));
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                StringBuilder conditions = new StringBuilder();
                NodeList symbols = item.getElementsByTagName("Symbol");
                for (int s = 0; s < symbols.getLength(); s++) {
                    if (s > 0) conditions.append(", ");
                    conditions.append(((Element) symbols.item(s)).getAttribute("Desc"));
                }
                table.addCell(item.getAttribute("ItemNo"));
                table.addCell(item.getAttribute("Article"));
                table.addCell(item.getAttribute("Location"));
                table.addCell(conditions.toString());
            }
            doc.add(table);
        }
        doc.close();
        return out.toByteArray();
    }
}
