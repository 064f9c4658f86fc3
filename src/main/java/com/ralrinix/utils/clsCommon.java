/*
 * Builds a PDF from raw bytes: saveCustomerPDF writes the bytes to tmp.pdf in the app's external
 * files directory, addNewPdfPage opens a new A4 document under the target name, and
 * appendTermsAndConditions copies every page of tmp.pdf into it. Outcomes are reported by toasts
 * posted through runOnUiThread, which comes from extending Activity; the Activity also serves as
 * the Context for DbHelper in addImage, which appends captioned survey photos. getTariffFiles
 * builds a remote XML path and, on a full sync, hands it to WebService.
 */
package com.ralrinix.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralrinix.database.DbHelper;
import com.ralrinix.webservices.WebService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class clsCommon extends Activity {

    /**
     * Returns true only when the temp file was written and the new PDF built; on failure the
     * partly written target is deleted and false is returned, while tmp.pdf stays behind to be
     * overwritten on the next call.
     */
    public boolean saveCustomerPDF(final Context context, byte[] tempPDF, String fileName, String noOfPages) {
        boolean result = false;
        String state = Environment.getExternalStorageState();
        // Writing is attempted only when external storage reports MEDIA_MOUNTED; otherwise a toast
        // explains and false is returned.
        if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File file = new File(context.getExternalFilesDir(null), fileName);
            File tempFile = new File(context.getExternalFilesDir(null), "tmp.pdf");

            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(tempFile);
                fOut.write(tempPDF);

                // A non-numeric noOfPages throws here and takes the catch path. addNewPdfPage
                // passes on its errors, so reaching the next line shows that the PDF was built.
                addNewPdfPage(context, tempPDF, file, tempFile, Integer.parseInt(noOfPages));

                result = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Estimate Saved to SD Card...", Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception pdfex) {
                if (file.exists()) {
                    file.delete();
                }
                final Exception excep = pdfex;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Error Saving PDF to SD Card: " + excep, Toast.LENGTH_LONG).show();
                    }
                });
                Log.d("KFM", "Error Saving PDF to SD Card: " + pdfex);
            } finally {
                if (fOut != null) {
                    try {
                        fOut.flush();
                        fOut.close();
                    } catch (IOException ioex) {
                        Log.d("KFM", "Error Closing SD Card PDF: " + ioex);
                        ioex.printStackTrace();
                    }
                }
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "SD Card not found or device is connected to USB, Unable to Save...", Toast.LENGTH_LONG).show();
                }
            });

            result = false;

        }
        return result;
    }

    /**
     * Writes a new A4 PDF to pdfFile containing the pages of tempFile.
     */
    public void addNewPdfPage(Context context, byte[] bytes, File pdfFile, File tempFile, int noOfPages) throws Exception {

        // Exceptions are printed and rethrown so saveCustomerPDF can delete the target file; the
        // output stream is closed in finally either way.
        FileOutputStream out = null;
        try {
            Document doc = new Document(PageSize.A4);
            PdfWriter docWriter = PdfWriter.getInstance(doc, out = new FileOutputStream(pdfFile));
            doc.open();

            // Margins set after open() take effect from the next page, which
            // appendTermsAndConditions starts for each copied page; imported pages are drawn at
            // 0,0, so the margins do not shift them.
            doc.setMargins(20, 20, 20, 20);

            appendTermsAndConditions(docWriter, doc, tempFile.getAbsolutePath());

            doc.close();

        } catch (Exception ex) {
            System.out.println("Error in pdf creating : " + ex);
            throw ex;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Adds one page per image row of the survey: column 2 is printed as a 40 pt Times caption and
     * column 3 is loaded as the image source. Any failure is swallowed, so an image that fails to
     * load silently ends the loop and skips the remaining rows.
     */
    protected void addImage(PdfWriter docWriter, Document doc, int surveyId) throws IOException {
        try {
            DbHelper dbHelper = new DbHelper(clsCommon.this);
            Cursor c = dbHelper.getSurveyImagesList(surveyId);
            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    Image image = Image.getInstance(c.getString(3));

                    float scaler;
                    // Landscape images are fit to the page width minus 50 pt, others to the page
                    // height minus 100 pt; scalePercent takes a percentage, hence ×100. On A4, 595
                    // pt wide, a 1090 pt wide image gives (545/1090)×100 = 50%.
                    if (image.getWidth() > image.getHeight()) {
                        scaler = ((doc.getPageSize().getWidth() - 50f) / image.getWidth()) * 100;
                    } else {
                        scaler = ((doc.getPageSize().getHeight() - 100f) / image.getHeight()) * 100;
                    }

                    image.scalePercent(scaler);

                    doc.newPage();
                    Paragraph imglbl;
                    Font labelFont = new Font(Font.FontFamily.TIMES_ROMAN, 40, Font.NORMAL, BaseColor.BLACK);
                    imglbl = new Paragraph(c.getString(2), labelFont);
                    doc.add(imglbl);

                    doc.add(image);
                } while (c.moveToNext());
            }
            c.close();
            dbHelper.close();

        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if the file is missing. iText page numbers start at 1, so i is incremented
     * before getImportedPage to walk pages 1 to totalpage; each one gets a new page and is stamped
     * unscaled at the origin.
     */
    protected void appendTermsAndConditions(PdfWriter docWriter, Document doc, String termsFile) throws IOException {

        File file = new File(termsFile);
        if (file.exists()) {
            PdfReader r;
            r = new PdfReader(termsFile);

            PdfContentByte cb = docWriter.getDirectContent();
            int totalpage = r.getNumberOfPages();

            for (int i = 0; i < totalpage; ) {
                doc.newPage();
                i++;

                PdfImportedPage page = docWriter.getImportedPage(r, i);
                cb.addTemplate(page, 0, 0);
            }
        }
    }

    /**
     * Tariff "0000" is skipped. For folder "f", tariff "12" and xmlName "X" the path is
     * "/f/12_SETUP_X.xml"; only a full sync passes it to putXMLCustomer, with an empty string as
     * the second argument, and otherwise nothing is sent.
     */
    public void getTariffFiles(String folder, String tariffID, String xmlName, boolean isFullSync, String filemodificationdate, String filemodificationtime, String filesize) {
        if (!tariffID.equalsIgnoreCase("0000")) {
            String _xmlName = "SETUP_" + xmlName;

            WebService webService = new WebService();
            String remoteFileName = "/" + folder + "/" + tariffID + "_" + _xmlName + ".xml";

            if (isFullSync) {
                webService.putXMLCustomer(remoteFileName, "");
            }

        }
    }

}
