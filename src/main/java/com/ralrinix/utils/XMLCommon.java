/*
 * Turns one customer's stored move record into an indented XML string, and also holds helpers for
 * time text, weight brackets, per-code charge amounts, image bytes and small code lookups.
 * buildRatingXML is the main path. It reads the CustomerData and shared preferences, then queries
 * DbHelper for the carrier, agents, addresses, tags, items, conditions, signatures and tag
 * addresses. It writes each of these as nested elements through one XmlSerializer into a
 * StringWriter. The dbHelper and cursor fields are shared state that this method reassigns, and it
 * sets dbHelper on entry before any query. Signature images are read from the RalriNix album
 * folder and embedded as Base64 JPEG through getBytesFromBitmap, estimate times pass through
 * militaryToStandardTime, and calcIntraFullCharge relies on calcBaseExcessWeight to split a weight
 * into a bracket and its excess.
 */
package com.ralrinix.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.customviews.clsRating;
import com.ralrinix.database.DbHelper;
import com.ralrinix.models.ArticleConditions;
import com.ralrinix.models.CustomerData;
import com.ralrinix.models.InventoryData;
import com.ralrinix.models.SignatureData;
import com.ralrinix.models.TagData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

/**
 * Although it extends Activity, its methods take the Context they need as a parameter; the
 * instance itself serves as a Context in one preference read and provides runOnUiThread for the
 * destination agent error.
 */
public class XMLCommon extends Activity {
	/**
	 * Set from DbHelper.getInstance on each buildRatingXML call; no other method here reads it.
	 */
	public DbHelper dbHelper;
	/**
	 * Reassigned to each query result in turn (carrier, origin agent, destination agent,
	 * addresses) and closed after each section; it carries no data between sections.
	 */
	Cursor cursor;
	CustomerData customer = new CustomerData();
	
	/**
	 * Builds the whole export for one customer and returns it as text; nothing is written to disk.
	 * A tagKey of 0 exports every tag of the customer, and any other value exports only that tag.
	 * Any exception not caught by the agent blocks ends the build: a toast and a log entry are
	 * shown and whatever the writer already holds is returned, which can be an unterminated
	 * document.
	 */
	public String buildRatingXML(CustomerData customerData, String SalespersonId, Context ctx, int tagKey) {
		// Must come first, because every later query in this method goes through this field.
		dbHelper = DbHelper.getInstance(ctx);
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			ctx.getSharedPreferences("salesMate", Context.MODE_PRIVATE).getBoolean("IncUnderlying", false);
			
			// The serializer writes straight into the StringWriter returned at the end; the
			// encoding argument is null and standalone is true, so the declaration carries no
			// encoding.
			serializer.setOutput(writer);  
			serializer.startDocument(null, true);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startTag(null, "Root");
			// -- Customer Info --
			serializer.startTag(null, "Customer");
				// getFirstName and getLastName are dereferenced without a null check, so a null
				// name throws and ends the build through the outer catch.
				serializer.attribute(null, "FirstName", customerData.getFirstName().toString());
				serializer.attribute(null, "LastName", customerData.getLastName().toString());
				if (customerData.getStatus() != null) 
					serializer.attribute("", "Status", customerData.getStatus().toString());
				
				// Van number and driver name come from shared preferences and are written only
				// when non-empty.
				if (!TextUtils.isEmpty(Utils.getSharedPreString(ctx, Utils.VAN_NUMBER))) 
					serializer.attribute(null, "VANNo", Utils.getSharedPreString(ctx, Utils.VAN_NUMBER));
				
				if (!TextUtils.isEmpty(Utils.getSharedPreString(ctx, Utils.DRIVER_NAME)))
					serializer.attribute(null, "DriversName", Utils.getSharedPreString(ctx, Utils.DRIVER_NAME));
				
				// OrderNumber, SalespersonID and Email are written as given with no emptiness
				// check; LeadSource, TakenBy, Rooms, NonReportingApt, Language and DecimalSymbol
				// are fixed, and MiscComment appears only for non-empty survey notes.
				serializer.attribute(null, "OrderNumber", customerData.getOrderNumber());
				serializer.attribute(null, "SalespersonID", SalespersonId);
				serializer.attribute(null, "LeadSource", "123 Movers");
				serializer.attribute(null, "TakenBy", "");
				serializer.attribute(null, "Rooms", "0");
				serializer.attribute(null, "NonReportingApt", "0");
					if (!TextUtils.isEmpty(customerData.getSurveyNotes()))
						serializer.attribute(null, "MiscComment", customerData.getSurveyNotes().toString());
				serializer.attribute(null, "Language", "ENGLISH");
				serializer.attribute(null, "Email", customerData.geteMail());
				serializer.attribute(null, "DecimalSymbol", ".");
				
				if (tagKey != 0 && Utils.getSharedPreString(this, Utils.VAN_NUMBER) != null)
					serializer.attribute(null, "VANNo", Utils.getSharedPreString(this, Utils.VAN_NUMBER));
				
				// -- Consignees --
				serializer.startTag(null, "Consignee");
					// The Consignee element is always written, with no attributes when both
					// consignee names are empty.
					if (!TextUtils.isEmpty(customerData.getC_FirstName()))
						serializer.attribute(null, "FirstName", customerData.getC_FirstName().toString());
					if (!TextUtils.isEmpty(customerData.getC_LastName()))
						serializer.attribute(null, "LastName", customerData.getC_LastName().toString());
				serializer.endTag(null, "Consignee");
								
				// -- Carrier --
				if (!customerData.getCarrier().equalsIgnoreCase("")) {
					// Reached only for a non-empty carrier id, and getCarrier must not return null
					// for it. If no row matches, no Carrier element is written. Positions 0 to 11
					// follow the column order of the getCarrier result.
					cursor = dbHelper.getCarrier(customerData.getCarrier());
					if (cursor.moveToFirst()) {
						serializer.startTag(null, "Carrier");
							serializer.attribute(null, "ID", cursor.getString(0));
							serializer.attribute(null, "Name", cursor.getString(1));
							serializer.attribute(null, "Address1", cursor.getString(2));
							serializer.attribute(null, "Address2", cursor.getString(3));
							serializer.attribute(null, "City", cursor.getString(4));
							serializer.attribute(null, "State", cursor.getString(5));
							serializer.attribute(null, "PostalCode", cursor.getString(6));
							serializer.attribute(null, "Phone", cursor.getString(7));
							serializer.attribute(null, "Fax", cursor.getString(8));
							serializer.attribute(null, "Contact", cursor.getString(9));
							serializer.attribute(null, "ICCNO", cursor.getString(10));
							serializer.attribute(null, "DOTNO", cursor.getString(11));
						serializer.endTag(null, "Carrier");
					}
					cursor.close();
				}
				
				
				// -- Origin Agent --
				if (!customerData.getOrigAgent().equalsIgnoreCase("")) {
					// The start tag opens before the lookup and closes after the catch. A failed
					// query therefore still leaves the element balanced, only without attributes,
					// and the export goes on.
					serializer.startTag(null, "OrigAgent");
					try {
						cursor = dbHelper.getAgent(customerData.getOrigAgent());
						if (cursor.moveToFirst()) {
							serializer.attribute(null, "ID", cursor.getString(0));
							serializer.attribute(null, "Name", cursor.getString(1));
							serializer.attribute(null, "Address1", cursor.getString(2));
							serializer.attribute(null, "Address2", cursor.getString(3));
							serializer.attribute(null, "City", cursor.getString(4));
							serializer.attribute(null, "State", cursor.getString(5));
							serializer.attribute(null, "PostalCode", cursor.getString(6));
							// Contact reads column 9 and Phone column 7, the same positions the
							// Carrier block uses for those fields; column 8 is not read for
							// agents.
							serializer.attribute(null, "Contact", cursor.getString(9));
							serializer.attribute(null, "Phone", cursor.getString(7));
						}
						cursor.close();
					}
					catch (Exception e) { 
						Toast.makeText(ctx, "Error Exporting Origin Agent: "+e, Toast.LENGTH_LONG).show();
					}
						
					serializer.endTag(null, "OrigAgent");
				}
				
				// -- Destination Agent --
				if (!customerData.getDestAgent().equalsIgnoreCase("")) {
					// Same shape as the origin block, but a lookup failure posts its toast through
					// runOnUiThread instead of showing it directly.
					serializer.startTag(null, "DestAgent");
					try {	
						cursor = dbHelper.getAgent(customerData.getDestAgent());
						if (cursor.moveToFirst()) {				
							serializer.attribute(null, "ID", cursor.getString(0));
							serializer.attribute(null, "Name", cursor.getString(1));
							serializer.attribute(null, "Address1", cursor.getString(2));
							serializer.attribute(null, "Address2", cursor.getString(3));
							serializer.attribute(null, "City", cursor.getString(4));
							serializer.attribute(null, "State", cursor.getString(5));
							serializer.attribute(null, "PostalCode", cursor.getString(6));
							serializer.attribute(null, "Contact", cursor.getString(9));
							serializer.attribute(null, "Phone", cursor.getString(7));
						}
						cursor.close();
					}
					catch (final Exception e) { 
						runOnUiThread(new Runnable() {
						    @Override
						    public void run() {
								Toast.makeText(ctx, "Error BuildXMLNoRate: "+String.valueOf(e), Toast.LENGTH_LONG).show();
						    }
						});
					}
					
					serializer.endTag(null, "DestAgent");
				}
				
				
				// -- Addresses --
				cursor = dbHelper.getCustAddresses(customerData.getCustKey());
				// Rows are grouped by the type code in column 2. Consecutive XP rows share one
				// ExtraPickups wrapper and consecutive XD rows share one ExtraDeliveries wrapper,
				// while OR and DE rows get no wrapper. For example, types OR, DE, XP, XP, XD give
				// Origination, Destination, ExtraPickups holding two ExtraPickup, then
				// ExtraDeliveries holding one ExtraDelivery. Grouping depends on rows of one type
				// arriving together: XP, XD, XP opens two ExtraPickups wrappers.
				if(cursor.moveToFirst()){
					String tagType = "";
					do {
						
						// A change of type first closes the previous type's wrapper, if it had
						// one, and then opens the new type's wrapper; tagType starts empty, so the
						// first row only opens.
						if (!tagType.equalsIgnoreCase(cursor.getString(2))) {
							if (tagType.equalsIgnoreCase("XP"))
								serializer.endTag(null, "ExtraPickups");
							else if (tagType.equalsIgnoreCase("XD"))
								serializer.endTag(null, "ExtraDeliveries");
							
							tagType = cursor.getString(2);
							
							if (tagType.equalsIgnoreCase("XP"))
								serializer.startTag(null, "ExtraPickups");
							else if (tagType.equalsIgnoreCase("XD"))
								serializer.startTag(null, "ExtraDeliveries");
						}
						
						if (tagType.equalsIgnoreCase("OR")) {
							serializer.startTag(null, "Origination");
							// Every column is dereferenced with toString, so a null column throws
							// and ends the build. Column map: 3 and 4 address lines, 5 city, 6
							// state, 7 postal code, 13 country, 9 contact, 8 home, 10 mobile, 11
							// office, 12 other phone. A row with any other type code writes
							// nothing.
							serializer.attribute(null, "Address1", cursor.getString(3).toString());
							serializer.attribute(null, "Address2", cursor.getString(4).toString());
							serializer.attribute(null, "City", cursor.getString(5).toString());
							serializer.attribute(null, "State", cursor.getString(6).toString());
							serializer.attribute(null, "PostalCode", cursor.getString(7).toString());
							serializer.attribute(null, "Country", cursor.getString(13).toString());
							serializer.attribute(null, "Contact", cursor.getString(9).toString());
							serializer.attribute(null, "HomePhone", cursor.getString(8).toString());
							serializer.attribute(null, "MobilePhone", cursor.getString(10).toString());
							serializer.attribute(null, "OfficePhone", cursor.getString(11).toString());
							serializer.attribute(null, "OtherPhone", cursor.getString(12).toString());
							serializer.endTag(null, "Origination");
						}
						else if (tagType.equalsIgnoreCase("DE")) {
							serializer.startTag(null, "Destination");
							serializer.attribute(null, "Address1", cursor.getString(3).toString());
							serializer.attribute(null, "Address2", cursor.getString(4).toString());
							serializer.attribute(null, "City", cursor.getString(5).toString());
							serializer.attribute(null, "State", cursor.getString(6).toString());
							serializer.attribute(null, "PostalCode", cursor.getString(7).toString());
							serializer.attribute(null, "Country", cursor.getString(13).toString());
							serializer.attribute(null, "Contact", cursor.getString(9).toString());
							serializer.attribute(null, "HomePhone", cursor.getString(8).toString());
							serializer.attribute(null, "MobilePhone", cursor.getString(10).toString());
							serializer.attribute(null, "OfficePhone", cursor.getString(11).toString());
							serializer.attribute(null, "OtherPhone", cursor.getString(12).toString());
							serializer.endTag(null, "Destination");
						}
						else if (tagType.equalsIgnoreCase("XP")) {
							serializer.startTag(null, "ExtraPickup");
							serializer.attribute(null, "Address1", cursor.getString(3).toString());
							serializer.attribute(null, "Address2", cursor.getString(4).toString());
							serializer.attribute(null, "City", cursor.getString(5).toString());
							serializer.attribute(null, "State", cursor.getString(6).toString());
							serializer.attribute(null, "PostalCode", cursor.getString(7).toString());
							serializer.attribute(null, "Country", cursor.getString(13).toString());
							serializer.attribute(null, "Contact", cursor.getString(9).toString());
							serializer.attribute(null, "HomePhone", cursor.getString(8).toString());
							serializer.attribute(null, "MobilePhone", cursor.getString(10).toString());
							serializer.attribute(null, "OfficePhone", cursor.getString(11).toString());
							serializer.attribute(null, "OtherPhone", cursor.getString(12).toString());
							serializer.endTag(null, "ExtraPickup");
						}
						else if (tagType.equalsIgnoreCase("XD")) {
							serializer.startTag(null, "ExtraDelivery");
							serializer.attribute(null, "Address1", cursor.getString(3).toString());
							serializer.attribute(null, "Address2", cursor.getString(4).toString());
							serializer.attribute(null, "City", cursor.getString(5).toString());
							serializer.attribute(null, "State", cursor.getString(6).toString());
							serializer.attribute(null, "PostalCode", cursor.getString(7).toString());
							serializer.attribute(null, "Country", cursor.getString(13).toString());
							serializer.attribute(null, "Contact", cursor.getString(9).toString());
							serializer.attribute(null, "HomePhone", cursor.getString(8).toString());
							serializer.attribute(null, "MobilePhone", cursor.getString(10).toString());
							serializer.attribute(null, "OfficePhone", cursor.getString(11).toString());
							serializer.attribute(null, "OtherPhone", cursor.getString(12).toString());
							serializer.endTag(null, "ExtraDelivery");
						}
					}
					while(cursor.moveToNext());
					// The last group is still open when the loop ends, so its wrapper is closed
					// here.
					if (tagType.equalsIgnoreCase("XP"))
						serializer.endTag(null, "ExtraPickups");
					else if (tagType.equalsIgnoreCase("XD"))
						serializer.endTag(null, "ExtraDeliveries");
				}
				// Closed whether or not any row was found.
				cursor.close();
			
				// -- Dates --
				serializer.startTag(null, "Dates");
					// Booked and Estimate are optional. The Dates element and its five children
					// are always written, and each child carries Earliest and Latest only when
					// those dates are non-empty.
					if (!TextUtils.isEmpty(customerData.getBookedDate()))
						serializer.attribute(null, "Booked", customerData.getBookedDate().toString());
					
					// getEstimateTime must be non-null. The 24-hour text is converted, so "14:05"
					// becomes "2:05 PM"; a value without a colon or with non-numeric parts throws
					// and ends the build.
					if (!customerData.getEstimateTime().equalsIgnoreCase("")) {
						serializer.attribute(null, "EstimateTime", militaryToStandardTime(customerData.getEstimateTime()));
					}
					
					if (!TextUtils.isEmpty(customerData.getEstimateDate()))
						serializer.attribute(null, "Estimate", customerData.getEstimateDate());
					
					serializer.startTag(null, "Pack");
					if (!TextUtils.isEmpty(customerData.getPackDate1()))
						serializer.attribute(null, "Earliest", customerData.getPackDate1().toString());
					if (!TextUtils.isEmpty(customerData.getPackDate2()))
						serializer.attribute(null, "Latest", customerData.getPackDate2().toString());
					serializer.endTag(null, "Pack");
				
					serializer.startTag(null, "Load");
					if (!TextUtils.isEmpty(customerData.getLoadDate1()))		
						serializer.attribute(null, "Earliest", customerData.getLoadDate1().toString());
					if (!TextUtils.isEmpty(customerData.getLoadDate2()))
						serializer.attribute(null, "Latest", customerData.getLoadDate2().toString());		
					serializer.endTag(null, "Load");
					
					serializer.startTag(null, "Deliver");
					if (!TextUtils.isEmpty(customerData.getDeliveryDate1()))
						serializer.attribute(null, "Earliest", customerData.getDeliveryDate1().toString());
					if (!TextUtils.isEmpty(customerData.getDeliveryDate2()))
						serializer.attribute(null, "Latest", customerData.getDeliveryDate2().toString());
					serializer.endTag(null, "Deliver");
					
					serializer.startTag(null, "Unpack");
					if (!TextUtils.isEmpty(customerData.getUnpackDate1()))	
						serializer.attribute(null, "Earliest", customerData.getUnpackDate1().toString());
					if (!TextUtils.isEmpty(customerData.getUnpackDate2()))
						serializer.attribute(null, "Latest", customerData.getUnpackDate2().toString());
					serializer.endTag(null, "Unpack");
					
					serializer.startTag(null, "Storage");
					if (!TextUtils.isEmpty(customerData.getStorageDate1()))
						serializer.attribute(null, "Earliest", customerData.getStorageDate1().toString());
					if (!TextUtils.isEmpty(customerData.getStorageDate2()))
						serializer.attribute(null, "Latest", customerData.getStorageDate2().toString());
					serializer.endTag(null, "Storage");
				serializer.endTag(null, "Dates");
				
				serializer.startTag(null, "Interfaces");
					serializer.startTag(null, "Interface");
					// One Interface element with a fixed system code and the customer's interface
					// key.
					serializer.attribute(null, "SystemCode", "TM"); 
					serializer.attribute(null, "Key", customerData.getInterfaceKey());
					serializer.endTag(null, "Interface");
				serializer.endTag(null, "Interfaces");
				
				//Export Single Tag
				List<TagData> tagInfoData;
				// A non-zero tagKey exports only that tag; if getTagInfoData finds none, the list
				// stays empty and no Inventory element is written. Zero exports all tags of the
				// customer.
				if (tagKey != 0) {
					TagData tagData = dbHelper.getTagInfoData(customerData.getCustKey(), tagKey);
					tagInfoData = new ArrayList<TagData>();
					if (tagData != null)
						tagInfoData.add(tagData);
				}
				//Export All Tags
				else
					tagInfoData = dbHelper.getTagInfoData(customerData.getCustKey());
				
				//Tags
				if (tagInfoData.size() > 0) 
					serializer.startTag(null, "Inventory");
				
				// Each tag becomes a Tag element holding, in this order, its items, a Signatures
				// element, and optional tag origin and destination elements.
				for (int i=0; i < tagInfoData.size(); i++) {
					serializer.startTag(null, "Tag");
						serializer.attribute(null, "LotNumber", tagInfoData.get(i).getLotId());
						// ModeID is the first two characters of the mode in upper case, or the
						// mode unchanged when it is shorter than two characters. For example,
						// "Road" gives "RO" and "A" stays "A"; an empty mode gives an empty
						// ModeID.
						serializer.attribute(null, "ModeID", tagInfoData.get(i).getTagMode().length() < 2 ? tagInfoData.get(i).getTagMode() : tagInfoData.get(i).getTagMode().substring(0, 2).toUpperCase());
						serializer.attribute(null, "Mode", tagInfoData.get(i).getTagMode());
						serializer.attribute(null, "Color", tagInfoData.get(i).getColor());
						if (tagInfoData.get(i).getGovtSerNum() != null)
							serializer.attribute(null, "GovtServiceOrder", tagInfoData.get(i).getGovtSerNum());
						if (tagInfoData.get(i).getGBLNum() != null)
							serializer.attribute(null, "GBLNo", tagInfoData.get(i).getGBLNum());
						if (tagInfoData.get(i).getNotes() != null)
							serializer.attribute(null, "Notes", tagInfoData.get(i).getNotes());
						
						// Items are fetched per tag by customer, lot id and mode.
						List<InventoryData> data = dbHelper.getInventoryData(customerData.getCustKey(), tagInfoData.get(i).getLotId(), tagInfoData.get(i).getTagMode());
						//Items
						for (int y=0; y < data.size(); y++) {
							serializer.startTag(null, "Item");
								serializer.attribute(null, "ItemNo", data.get(y).getItem());
								serializer.attribute(null, "ID", ""+data.get(y).getInvKey());
								// Article is left out when the description equals "English, US",
								// ignoring case; getEnglish must be non-null.
								if(!data.get(y).getEnglish().equalsIgnoreCase("English, US")) {
									serializer.attribute(null, "Article", data.get(y).getEnglish());
								}
								// Type is written only when non-zero, while ContainerType is
								// always written as decimal text.
								if (data.get(y).getItemType() != 0)
									serializer.attribute(null, "Type", "" + data.get(y).getItemType());
								serializer.attribute(null, "ContainerType", "" + data.get(y).getContainers());
								serializer.attribute(null, "Location", dbHelper.getLocationForInv(data.get(y).getInvKey(), customerData.getCustKey(), data.get(y).getTagKey()));
								
								// Items with a tag key of 0 get neither ConditionAtOrig nor the
								// empty ExceptionAtDest.
								if (data.get(y).getTagKey() != 0) {
									serializer.attribute(null, "ConditionAtOrig", ""+data.get(y).getCondition());
									serializer.attribute(null, "ExceptionAtDest", "");
								}
								// SpecialCare is written only when the flag text is non-empty and
								// not "false"; any other value, such as "true" or "1", counts as
								// set.
								if (!data.get(y).getSpecHand().equalsIgnoreCase("") && !data.get(y).getSpecHand().equalsIgnoreCase("false"))
									serializer.attribute(null, "SpecialCare", "Yes");
								
								//Symbols
								List<ArticleConditions> condData = dbHelper.getCustConditionData(customerData.getCustKey(), data.get(y).getTagKey(), data.get(y).getInvKey());
								// Each condition of the item becomes a Symbol child, in the order
								// getCustConditionData returns them.
								for (int z=0; z < condData.size();z++) {
									serializer.startTag(null, "Symbol");	
										serializer.attribute(null, "ID", ""+condData.get(z).getCondId());
										serializer.attribute(null, "Desc", condData.get(z).getCondition());
										// Separator appears only for a slash value of "true"
										// ignoring case, while Plural is copied through for any
										// non-empty value other than "false".
										if (condData.get(z).getSlash().equalsIgnoreCase("true"))
											serializer.attribute(null, "Separator", "/");
										if (!condData.get(z).getPlural().equalsIgnoreCase("") && !condData.get(z).getPlural().equalsIgnoreCase("false"))
											serializer.attribute(null, "Plural", condData.get(z).getPlural());
									serializer.endTag(null, "Symbol");
								}
							serializer.endTag(null, "Item");
						}
						
						// The signature and tag home lookups below use this tag's own key, not the
						// tagKey parameter.
						int origTagKey = tagInfoData.get(i).getTagKey();
						serializer.startTag(null, "Signatures");
							// The four getNote lookups differ only in their two middle arguments:
							// 1,1 feeds OwnerSigOrigin, 1,2 DriverSigOrigin, 2,1 OwnerSigDest and
							// 2,2 DriverSigDest. Signatures is always written, without attributes
							// when none are found.
							SignatureData signatureData = dbHelper.getNote(customerData.getCustKey(), 1, 1, origTagKey);
							if (signatureData != null && !TextUtils.isEmpty(signatureData.getNote())) {
								// The stored note is used as a format pattern and filled with the
								// key of CustomersAdapter.selectedCustomer, not the key of
								// customerData. For example, a pattern "sig_%d.png" with key 42
								// gives "sig_42.png" in the RalriNix album folder.
								File dbFile = new File(Utility.getAlbumStorageDir("RalriNix"), 
									String.format(signatureData.getNote(), Integer.valueOf(CustomersAdapter.selectedCustomer.getCustKey())));
								
								// A missing file skips the signature silently. Otherwise the image
								// is decoded, re-encoded by getBytesFromBitmap as JPEG at quality
								// 100, and Base64-encoded without line breaks. If decodeFile
								// returns null, the encoding step throws and ends the build.
								if (dbFile.exists()) {
									Bitmap bitmap = BitmapFactory.decodeFile(dbFile.getAbsolutePath());
									String img =  Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
									if (!TextUtils.isEmpty(img)) {
										serializer.attribute(null, "OwnerSigOrigin", img);
										serializer.attribute(null, "OwnerSigOriginDate", signatureData.getTimestamp());
									}
								}								
							}
							signatureData = dbHelper.getNote(customerData.getCustKey(), 1, 2, origTagKey);
							if (signatureData != null && !TextUtils.isEmpty(signatureData.getNote())) {
								File dbFile = new File(Utility.getAlbumStorageDir("RalriNix"), 
									String.format(signatureData.getNote(), Integer.valueOf(CustomersAdapter.selectedCustomer.getCustKey())));
								
								if (dbFile.exists()) {
									Bitmap bitmap = BitmapFactory.decodeFile(dbFile.getAbsolutePath());
									String img =  Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
									if (!TextUtils.isEmpty(img)) {
										serializer.attribute(null, "DriverSigOrigin", img);
										serializer.attribute(null, "DriverSigOriginDate", signatureData.getTimestamp());
									}
								}
							}
							signatureData = dbHelper.getNote(customerData.getCustKey(), 2, 1, origTagKey);
							if (signatureData != null && !TextUtils.isEmpty(signatureData.getNote())) {
								File dbFile = new File(Utility.getAlbumStorageDir("RalriNix"), 
									String.format(signatureData.getNote(), Integer.valueOf(CustomersAdapter.selectedCustomer.getCustKey())));
								
								if (dbFile.exists()) {
									Bitmap bitmap = BitmapFactory.decodeFile(dbFile.getAbsolutePath());
									String img =  Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
									if (!TextUtils.isEmpty(img)) {
										serializer.attribute(null, "OwnerSigDest", img);
										serializer.attribute(null, "OwnerSigDestDate", signatureData.getTimestamp());
									}
								}
							}
							signatureData = dbHelper.getNote(customerData.getCustKey(), 2, 2, origTagKey);
							if (signatureData != null && !TextUtils.isEmpty(signatureData.getNote())) {
								File dbFile = new File(Utility.getAlbumStorageDir("RalriNix"), 
									String.format(signatureData.getNote(), Integer.valueOf(CustomersAdapter.selectedCustomer.getCustKey())));
								
								if (dbFile.exists()) {
									Bitmap bitmap = BitmapFactory.decodeFile(dbFile.getAbsolutePath());
									String img =  Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
									if (!TextUtils.isEmpty(img)) {
										serializer.attribute(null, "DriverSigDest", img);
										serializer.attribute(null, "DriverSigDestDate", signatureData.getTimestamp());
									}
								}	
							}
						serializer.endTag(null, "Signatures");
						
						// Tag addresses are looked up under CustomersAdapter.selectedCustomer's
						// key and this tag's key, and only the first entry is used.
						List<TagData> tagHomes = dbHelper.getTagHome(CustomersAdapter.selectedCustomer.getCustKey(), origTagKey);
						if(tagHomes != null && tagHomes.size() > 0) {
							if (tagHomes.get(0) != null) {
								TagData Tags = tagHomes.get(0);
								String Address = "";
								String Address1 = "";
								if(Tags.getOrigAddr1() != null && (!Tags.getOrigAddr1().equalsIgnoreCase(""))) {
									Address1 = "" + Tags.getOrigAddr1();
								}
								if(Tags.getOrigAddr2() != null && (!Tags.getOrigAddr2().equalsIgnoreCase(""))) {
									Address=Tags.getOrigAddr2()+", ";
								}
								if(Tags.getOrigCity() != null &&  (!Tags.getOrigCity().equalsIgnoreCase(""))) {
									Address=Address+Tags.getOrigCity()+", ";
								}
								if(Tags.getOrigState() != null && (!Tags.getOrigState().equalsIgnoreCase("")) ) {
									Address=Address+Tags.getOrigState()+", ";
								}
								if(Tags.getOrigZip() != null && (!Tags.getOrigZip().equalsIgnoreCase(""))) {
									Address=Address+Tags.getOrigZip()+", ";
								}
								if(Tags.getOrigCountry() != null &&  (!Tags.getOrigCountry().equalsIgnoreCase(""))) {
									Address=Address+Tags.getOrigCountry();
								}
								// TagOrigination needs a non-empty first address line, at least
								// one other part, and getOrgSelected equal to 1; otherwise nothing
								// is written.
								if (!TextUtils.isEmpty(Address) && !TextUtils.isEmpty(Address1) && Tags.getOrgSelected() == 1){
									serializer.startTag(null, "TagOrigination");
										serializer.attribute(null, "Address1", Address1);
										serializer.attribute(null, "Address", Address);
									serializer.endTag(null, "TagOrigination");
								}
								//TAG DESTINATION
								String TagAddress = "";
								// Built the same way from the destination fields, and written only
								// when getDestSelected is 1.
								String TagAddress1 = "";
								if(Tags.getDestAddr1() != null && (!Tags.getDestAddr1().equalsIgnoreCase(""))) {
									TagAddress1 = Tags.getDestAddr1();
								}
								if(Tags.getDestAddr2() != null && (!Tags.getDestAddr2().equalsIgnoreCase(""))) {
									TagAddress=Tags.getDestAddr2()+", ";
								}
								if(Tags.getDestCity() != null &&  (!Tags.getDestCity().equalsIgnoreCase(""))) {
									TagAddress=TagAddress+Tags.getDestCity()+", ";
								}
								if(Tags.getDestState() != null && (!Tags.getDestState().equalsIgnoreCase("")) ) {
									TagAddress=TagAddress+Tags.getDestState()+", ";
								}
								if(Tags.getDestZip() != null && (!Tags.getDestZip().equalsIgnoreCase(""))) {
									TagAddress=TagAddress+Tags.getDestZip()+", ";
								}
								if(Tags.getDestCountry() != null &&  (!Tags.getDestCountry().equalsIgnoreCase(""))) {
									TagAddress=TagAddress+Tags.getDestCountry();
								}
								if (!TextUtils.isEmpty(TagAddress) && !TextUtils.isEmpty(TagAddress1) && Tags.getDestSelected() == 1){
									serializer.startTag(null, "TagDestination");
										serializer.attribute(null, "Address1", TagAddress1);
										serializer.attribute(null, "Address", TagAddress);
									serializer.endTag(null, "TagDestination");
								}
							}
						}
					serializer.endTag(null, "Tag");
				}
				// The Inventory wrapper opened before the loop is closed under the same size
				// check, so the two always match.
				if (tagInfoData.size() > 0)
					serializer.endTag(null, "Inventory");
			
			serializer.endTag(null, "Customer");
			cursor.close();									
			
		    // endDocument closes any element still open, and flush pushes buffered output into the
		    // writer so toString sees the whole document.
		    serializer.endTag(null, "Root");
			serializer.endDocument();
			serializer.flush();
		}
		catch (Exception e) { 
			// getMessage can be null, which shows as "Build XML Error: null".
			Toast.makeText(ctx, "Build XML Error: "+e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("Exception","error occurred while creating xml file"); 
        }
		
		return writer.toString();
	}

	/**
	 * Returns true only when the document has an element with this tag name and the first such
	 * element has at least one attribute. A missing element makes item(0) null; the resulting
	 * exception is caught and false is returned. ctx is not read.
	 */
	private boolean getItem(Document document, String XML, Context ctx) {
		   int len; 
		    try {
		      len = document.getElementsByTagName(XML).item(0).getAttributes().getLength();
		    }
		    catch(Exception e) { return false; }
		    if (len == 0) { return false; }
		    return true;
	}

	/**
	 * Hour 12 counts as 0, and 12 is added whenever "PM" appears anywhere in the string, so "12:30
	 * PM" gives hour 12 and "12:15 AM" hour 0. Everything after the first colon is appended
	 * unchanged.
	 */
	public String standardToMilitaryTime(String time) {
		String[] timeArray = time.split("[:]"); 
		StringBuffer hours = new StringBuffer();
		int hour = Integer.parseInt(timeArray[0]);
		
		// Any "PM" in the text adds 12, and otherwise the hour is taken mod 12; there is no AM
		// check, so "9:00" and "9:00 AM" both give hour 9.
		if (time.indexOf("PM") >= 0) { hours.append(hour % 12 + 12);	}
		else { hours.append(hour % 12); }
		
		// Only the part between the first colon and any second colon is appended, so "10:30:00 PM"
		// gives "22:30".
		hours.append(":").append(timeArray[1]);
		
		return hours.toString();

	}
	
	/**
	 * Writes the Base64-decoded bytes unchanged to custkey_counter.png in the app's external files
	 * directory and returns the absolute path. A null img, or any failure while decoding or
	 * writing, gives an empty string. The bytes are not checked to be an image.
	 */
	public String convertBase64toImage(int counter, String img, int custkey, Context ctx){
		String filepath = "";
		if(img != null){
			FileOutputStream fos = null;
			try{
				
				byte[] decodedString = Base64.decode(img, Base64.DEFAULT);
				// createNewFile does nothing if the file already exists, and the stream then
				// replaces its contents, so the same customer and counter overwrite the earlier
				// image.
				File file = new File(ctx.getExternalFilesDir(null), (custkey + "_" + counter + ".png"));
				file.createNewFile();
				fos = new FileOutputStream(file);
				fos.write(decodedString);
				fos.close();
				return file.getAbsolutePath();
			}catch(Exception e){
				filepath = "";
			}
		}
		return filepath;
	}
	
	/**
	 * Hours from 12 get PM and the others AM; hours above 12 subtract 12 and hour 0 shows as 12.
	 * Minutes are padded to two digits, e.g. "9:5" becomes "9:05 AM" and "0:30" "12:30 AM". A
	 * value without a colon, or with non-numeric parts, throws.
	 */
	public String militaryToStandardTime(String time) {
    	String[] timeArray = time.split("[:]");         
        StringBuffer timeBuffer = new StringBuffer();		        	
        String suffix = "";
        int hour = -1;
        hour = Integer.parseInt(timeArray[0]);
        // "13:45" takes this branch and gives "1:45 PM", and "12:00" gives "12:00 PM".
        if (hour>=12) { 
        	suffix = " PM";
        	timeBuffer.append(hour == 12 ? 12 : hour - 12);	}
        else { 
        	timeBuffer.append(hour == 0 ? 12 : hour); 
        	suffix = " AM";
        }
        // The minute part is parsed as an integer, so text after the minutes, such as "30 PM",
        // throws NumberFormatException.
        timeBuffer.append(":").append(String.format("%02d",Integer.parseInt(timeArray[1]))).append(suffix);
        return timeBuffer.toString();
	}

	/**
	 * Finds the highest bracket the weight reaches (1,000, 2,000, 4,000, 8,000, 12,000 or 16,000).
	 * With type "Base" it returns the bracket label with its comma; with any other type it returns
	 * the excess above that bracket as plain digits. For 13500, "Base" gives "12,000" and "Excess"
	 * gives "1500". Below 1000, "Base" gives an empty string and any other type gives the weight
	 * itself.
	 */
	private String calcBaseExcessWeight(int weight, String type) {
		String weightStr = "";
		if (weight >= 16000) {
			weight = weight - 16000;
			weightStr = "16,000";
		}
		else if (weight >= 12000) {
			weight = weight - 12000;
			weightStr = "12,000";
		}
		else if (weight >= 8000) {
			weight = weight - 8000;
			weightStr = "8,000";
		}
		else if (weight >= 4000) {
			weight = weight - 4000;
			weightStr = "4,000";
		}
		else if (weight >= 2000) {
			weight = weight - 2000;
			weightStr = "2,000";
		}	
		else if (weight >= 1000) {
			weight = weight - 1000;
			weightStr = "1,000";
		}	
		
		if (!type.equalsIgnoreCase("Base")) { 
			// The value is multiplied by 100, rounded and divided by 100 again as integers, which
			// leaves a whole weight unchanged: 1500 becomes 150000 and then 1500.
			weightStr = Integer.toString((int) (float) (Math.round(weight * 100) / 100));
		} 
		
		return weightStr;
	}

	/**
	 * Returns the charge for one charge code as text with two decimals. Unknown codes give "0.00",
	 * and so does any parse or other failure inside the try. The net and excess weights are parsed
	 * before the try, so a non-numeric net weight throws to the caller instead.
	 */
	private String calcIntraFullCharge(String chargeCode, clsRating clsRating, Context ctx) {
        String pcCharge = "0.00";
        double netCharge = 0.00;
        DecimalFormat df4 = new DecimalFormat("####0.00");
        String excWeight = calcBaseExcessWeight(Integer.parseInt(clsRating.getNetWeight()), "Excess");
        double dblExcWeight = Double.parseDouble(excWeight);
        double dblTransRate = 0.00;
        double dblBHRate = 0.00;
        int intQty = 0;
        int intWeightQty = 0;
        
        // With an empty transport rate, dblTransRate stays 0, and T02, S01 and S05 see no rate
        // amount.
        if (!clsRating.getTransRate().equalsIgnoreCase("")) { 
            // Rounded to whole cents. For example, 1500 excess pounds at a rate of 40 gives 15 ×
            // 40 = 600, and a product of 1234.567 becomes 1234.57.
            dblTransRate = (Math.round((dblExcWeight * .01) * Double.parseDouble(clsRating.getTransRate()) * 100)) / 100.0; 
        }
        
        try {
            // T02 is the rounded rate amount itself. S01 and S05 apply a percentage to that amount
            // plus the transport charge: rate amount 600, charge 400 and 5 percent give (600 +
            // 400) × 0.05 = 50.00.
            if (chargeCode.equalsIgnoreCase("T02")) { netCharge = dblTransRate; } 
            else if (chargeCode.equalsIgnoreCase("S01")) { netCharge = (dblTransRate + Double.parseDouble(clsRating.getTransCharge())) * (Double.parseDouble(clsRating.getIRSurCharge())*.01); } 
            else if (chargeCode.equalsIgnoreCase("S05")) { netCharge = (dblTransRate + Double.parseDouble(clsRating.getTransCharge())) * (Double.parseDouble(clsRating.getFuelChargePer()) * .01); } 
            else if (chargeCode.equalsIgnoreCase("O01")) { dblBHRate = Double.parseDouble(clsRating.getOrigLongCarryRate()); intWeightQty = Integer.parseInt(clsRating.getOrigLongCarryWeight()); 
                        // Long carry, stairs and elevator charges multiply rate, weight and
                        // quantity, then divide by 100: rate 10, weight 500 and quantity 2 give 10
                        // × 500 × 2 × 0.01 = 100.00. The D01 to D03 branches do the same with the
                        // destination fields.
                        intQty = Integer.parseInt(clsRating.getOrigLongCarryQty()); netCharge = (dblBHRate * intWeightQty * intQty) * .01; } 
            else if (chargeCode.equalsIgnoreCase("O02")) { dblBHRate = Double.parseDouble(clsRating.getOrigStairsRate()); intWeightQty = Integer.parseInt(clsRating.getOrigStairsWeight()); 
                        intQty = Integer.parseInt(clsRating.getOrigStairsQty()); netCharge = (dblBHRate * intWeightQty * intQty) * .01; } 
            else if (chargeCode.equalsIgnoreCase("O03")) { dblBHRate = Double.parseDouble(clsRating.getOrigElevatorRate()); intWeightQty = Integer.parseInt(clsRating.getOrigElevatorWeight()); 
                        intQty = Integer.parseInt(clsRating.getOrigElevatorQty()); netCharge = (dblBHRate * intWeightQty * intQty) * .01; } 
            else if (chargeCode.equalsIgnoreCase("O07")) { dblBHRate = Double.parseDouble(clsRating.getOrigATC()); intWeightQty = Integer.parseInt(clsRating.getNetWeight()); 
                        // O07 and D07 charge the rate per hundred pounds of the full net weight:
                        // rate 3 at 2500 pounds gives 3 × 25 = 75.00.
                        netCharge = dblBHRate * (intWeightQty * .01); } 
            else if (chargeCode.equalsIgnoreCase("D01")) { dblBHRate = Double.parseDouble(clsRating.getDestLongCarryRate()); intWeightQty = Integer.parseInt(clsRating.getDestLongCarryWeight()); 
                        intQty = Integer.parseInt(clsRating.getDestLongCarryQty()); netCharge = (dblBHRate * intWeightQty * intQty) * .01; } 
            else if (chargeCode.equalsIgnoreCase("D02")) { dblBHRate = Double.parseDouble(clsRating.getDestStairsRate()); intWeightQty = Integer.parseInt(clsRating.getDestStairsWeight()); 
                        intQty = Integer.parseInt(clsRating.getDestStairsQty()); netCharge = (dblBHRate * intWeightQty * intQty) * .01; } 
            else if (chargeCode.equalsIgnoreCase("D03")) { dblBHRate = Double.parseDouble(clsRating.getDestElevatorRate()); intWeightQty = Integer.parseInt(clsRating.getDestElevatorWeight()); 
                        intQty = Integer.parseInt(clsRating.getDestElevatorQty()); netCharge = (dblBHRate * intWeightQty * intQty) * .01; } 
            else if (chargeCode.equalsIgnoreCase("D07")) { dblBHRate = Double.parseDouble(clsRating.getDestATC()); intWeightQty = Integer.parseInt(clsRating.getNetWeight()); 
                        netCharge = dblBHRate * (intWeightQty * .01); } 
            else if (chargeCode.equalsIgnoreCase("L01")) { dblBHRate = Double.parseDouble(clsRating.getVanMenRate()); intWeightQty = Integer.parseInt(clsRating.getHours()); 
                        // L01, L05, L09, L16, R01 and R14 are plain rate times a count such as
                        // hours, miles or vaults: rate 95 for 4 hours gives 380.00. Counts are
                        // parsed as integers, so "4.5" hours falls into the catch and gives
                        // "0.00".
                        netCharge = dblBHRate * intWeightQty; } 
            else if (chargeCode.equalsIgnoreCase("L05")) { dblBHRate = Double.parseDouble(clsRating.getVanMenRateOT()); intWeightQty = Integer.parseInt(clsRating.getHoursOT()); 
                        netCharge = dblBHRate * intWeightQty; } 
            else if (chargeCode.equalsIgnoreCase("L09")) { dblBHRate = Double.parseDouble(clsRating.getTravelTimeRate()); intWeightQty = Integer.parseInt(clsRating.getTravelHours()); 
                        netCharge = dblBHRate * intWeightQty; } 
            else if (chargeCode.equalsIgnoreCase("L16")) { dblBHRate = Double.parseDouble(clsRating.getTravelMileRate()); intWeightQty = Integer.parseInt(clsRating.getTravelMiles()); 
                        netCharge = dblBHRate * intWeightQty; } 
            else if (chargeCode.equalsIgnoreCase("R01")) { dblBHRate = Double.parseDouble(clsRating.getStorageVaultRate()); intWeightQty = Integer.parseInt(clsRating.getStorageVaults()); 
                        netCharge = dblBHRate * intWeightQty; } 
            else if (chargeCode.equalsIgnoreCase("R02")) { dblBHRate = Double.parseDouble(clsRating.getStorageRate()); intWeightQty = Integer.parseInt(clsRating.getStorageWeight()); 
                        // Storage is priced per hundred pounds per month: rate 5, 3000 pounds and
                        // 2 months give 5 × 30 × 2 = 300.00.
                        intQty = Integer.parseInt(clsRating.getStorageMonths()); netCharge = (dblBHRate * (intWeightQty * .01)) * intQty; } 
            else if (chargeCode.equalsIgnoreCase("R04")) { dblBHRate = Double.parseDouble(clsRating.getSITWarehouseHandling()); intWeightQty = Integer.parseInt(clsRating.getSITWeight()); 
                        netCharge = dblBHRate * (intWeightQty * .01); } 
            else if (chargeCode.equalsIgnoreCase("R06")) { dblBHRate = Double.parseDouble(clsRating.getSITAddlDays()); intWeightQty = Integer.parseInt(clsRating.getSITWeight()); 
                        // Additional SIT days bill every day after the first: rate 2, 3000 pounds
                        // and 5 days give 2 × 30 × 4 = 240.00, while 1 day gives 0.00.
                        intQty = Integer.parseInt(clsRating.getSITDays()); netCharge = (dblBHRate * (intWeightQty * .01)) * (intQty - 1); } 
            else if (chargeCode.equalsIgnoreCase("R14")) { dblBHRate = Double.parseDouble(clsRating.getStorageVaultHandling()); intWeightQty = Integer.parseInt(clsRating.getStorageVaults()); 
                        netCharge = dblBHRate * intWeightQty; } 
            else if (chargeCode.equalsIgnoreCase("R16")) { dblBHRate = Double.parseDouble(clsRating.getStorageHandling()); intWeightQty = Integer.parseInt(clsRating.getStorageWeight()); 
                        netCharge = dblBHRate * (intWeightQty * .01); } 
            else if (chargeCode.equalsIgnoreCase("L30")) { dblBHRate = Double.parseDouble(clsRating.getStoragePickup()); intWeightQty = Integer.parseInt(clsRating.getStorageWeight()); 
                        netCharge = dblBHRate * (intWeightQty * .01); } 
            else if (chargeCode.equalsIgnoreCase("L40")) { dblBHRate = Double.parseDouble(clsRating.getStorageDelivery()); intWeightQty = Integer.parseInt(clsRating.getStorageWeight()); 
                        netCharge = dblBHRate * (intWeightQty * .01); } 
            else if (chargeCode.equalsIgnoreCase("T01")) { netCharge = Double.parseDouble(clsRating.getTransCharge()); } 
            else if (chargeCode.equalsIgnoreCase("T04")) { dblBHRate = Double.parseDouble(clsRating.getSITRate()); intWeightQty = Integer.parseInt(calcBaseExcessWeight(Integer.parseInt(clsRating.getSITWeight()), "Excess")); 
                        // T04 applies the SIT rate only to the SIT weight above its bracket. A SIT
                        // weight of 13500 leaves 1500, so rate 20 gives 20 × 1500 × 0.01 = 300.00;
                        // under 1000 pounds the whole weight counts.
                        netCharge = dblBHRate * intWeightQty * .01; }
        } 
        catch (Exception e) { return pcCharge; }
        // DecimalFormat rounds half-even to two places with no grouping, so 1234.5 gives
        // "1234.50"; the separators follow the default locale.
        pcCharge = df4.format(netCharge);
        return pcCharge;
	}
	
	/**
	 * Encodes the bitmap as JPEG at quality 100, whatever format the source file had; a null
	 * bitmap throws.
	 */
	public byte[] getBytesFromBitmap(Bitmap bitmap) {
		  ByteArrayOutputStream stream = new ByteArrayOutputStream();
		  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		  return stream.toByteArray();
	}
	
	/**
	 * Decodes the Base64 text to an image and writes it as JPEG at quality 100 to the given path,
	 * replacing any existing file. Any failure, including text that does not decode to an image,
	 * is only logged.
	 */
	void SaveImageToSDCard(String base64Img,String fileName){
		try {
			byte[] data = Base64.decode(base64Img, Base64.DEFAULT);
			InputStream is = new ByteArrayInputStream(data);
			Bitmap bitmap = BitmapFactory.decodeStream(is);          
			File imageFile = new File(fileName);
			FileOutputStream fos = new FileOutputStream(imageFile);
			if(!imageFile.exists()){
				imageFile.createNewFile();
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			is.close();
			bitmap.recycle();

			fos.flush();
			fos.close();
		} catch (Exception e) {
			Log.v("SaveFile", ""+e);
		}
	}

    /**
     * Returns the text of the first child node of the first element named tag under element. A
     * missing element, or one with no children, throws; a first child that is itself an element
     * yields null.
     */
    private static String getValue(String tag, Element element) {
    	NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    }


    /**
     * Maps an article type name, ignoring case, to a one-letter code. The letter case of the
     * result differs between entries and is part of the code. Any unknown name gives "Z", and a
     * null argument throws.
     */
    private String getAtricalTypeKeyFromValue( String atricalTypeValue) {
		String type = "";
		if (atricalTypeValue.equalsIgnoreCase("normal")) type = "n";
		else if (atricalTypeValue.equalsIgnoreCase("pbo")) type = "p"; 
		else if (atricalTypeValue.equalsIgnoreCase("cp")) type = "c";
		else if (atricalTypeValue.equalsIgnoreCase("automobile")) type = "a";
		else if (atricalTypeValue.equalsIgnoreCase("flatChargeExt")) type = "F";
		else if (atricalTypeValue.equalsIgnoreCase("miscellaneous")) type = "M";
		else if (atricalTypeValue.equalsIgnoreCase("appliance")) type = "S";
		else if (atricalTypeValue.equalsIgnoreCase("crate")) type = "T";
		else if (atricalTypeValue.equalsIgnoreCase("airplane")) type = "U";
		else if (atricalTypeValue.equalsIgnoreCase("flatchargeint")) type = "V";
		else if (atricalTypeValue.equalsIgnoreCase("weightadditive")) type = "W";
		else if (atricalTypeValue.equalsIgnoreCase("piano")) type = "X";
		else type = "Z";
		return type;
	}
    
	/**
	 * Maps a mode name, ignoring case, to a number from 1 (Road) to 6 (Leave). "None" and any
	 * unknown name give 0, and null throws.
	 */
	private int getModes(String mode) {
		int tag_mode = 0;
		if (!mode.equalsIgnoreCase("None")) {
			if (mode.equalsIgnoreCase("Road")) tag_mode = 1;
			else if (mode.equalsIgnoreCase("Local")) tag_mode = 2;
			else if (mode.equalsIgnoreCase("Sea")) tag_mode = 3;
			else if (mode.equalsIgnoreCase("Air")) tag_mode = 4;
			else if (mode.equalsIgnoreCase("Storage")) tag_mode = 5;
			else if (mode.equalsIgnoreCase("Leave")) tag_mode = 6;
			}
		return tag_mode;
	}
}
