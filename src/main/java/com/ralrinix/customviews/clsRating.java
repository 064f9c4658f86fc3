/*
 * Holds the inputs and outputs of rating one moving estimate as a single mutable bean. It covers
 * contract terms, crew and truck counts with regular and overtime rates, accessorial and storage
 * quantities, discounts, schedules, and charge and total fields. Callers fill it through setters
 * and read it through getters. Nothing inside the class derives one field from another; each
 * setter only assigns. So a rate and its charge, or the inputs and estimateTotal, agree only if
 * the caller updates each one. The two flags isInitialized and isRated are plain state that
 * callers set; the class imposes no order between them.
 */
package com.ralrinix.customviews;

/**
 * Every value here, including counts, weights, rates and money, is held as text. Whoever does
 * arithmetic must parse it. Getters are public, but most setters have package access, so only code
 * in com.ralrinix.customviews can change those fields. No setter checks or parses its argument, so
 * malformed text or null is stored as given. Strings are immutable, so a caller holding a getter's
 * result cannot change this object through it.
 */
public class clsRating {
    /*
        This business object will be used to capture and record all the relevant information necessary for rating and thereafter
        producing an estimate.
    */

    private String total_man_van;

    /**
     * Boxed Boolean, starting at false. A null passed to setIsRated is stored, and a caller that
     * unboxes it in a condition gets a NullPointerException. No other setter touches this flag, so
     * changing any input after rating leaves it true until package code sets it again.
     */
    private Boolean isRated = false;
    /**
     * Independent of isRated: no code here sets one from the other, so the flags can be in any
     * combination, including rated but not initialized. Like isRated it is boxed and can hold
     * null.
     */
    private Boolean isInitialized = false;
    /**
     * The key is text with default "1", so any comparison by String.equals is exact: "1" and "01"
     * are different keys even though both parse to the integer 1.
     */
    private String rateKey = "1";

    /**
     * tariffName and tariffKey, declared further down, are stored separately; setting one does not
     * look up or change the other.
     */
    private String tariffName = "";
    private String sitWarehouseHandling = "";
    /**
     * Yes/no options here are text compared by value. sitFirstDay starts at "No", and
     * String.equals is case-sensitive, so "no" or "NO" would not match "No". sitAddlDays starts
     * empty rather than "No", so readers must handle both forms of unset.
     */
    private String sitFirstDay = "No";
    private String sitAddlDays = "";

    /**
     * Every discount starts as the empty string rather than "0". Double.parseDouble("") throws
     * NumberFormatException, so a reader must treat an empty discount as none before parsing.
     */
    private String blDiscount = "";
    private String lhDiscount = "";
    private String accDiscount = "";
    private String packDiscount = "";
    private String storDiscount = "";
    private String crateDiscount = "";

    /**
     * Origin and destination self storage each have a choice field and a weight field. They are
     * stored separately, so a weight can remain after its choice is cleared.
     */
    private String selfStorageOrig = "";
    private String selfStorageWeightOrig = "";
    private String selfStorageDest = "";
    private String selfStorageWeightDest = "";

    /**
     * Four extra-labor values cover regular time and overtime at origin and at destination. The OT
     * fields are not derived from the regular ones.
     */
    private String exLaborOrig = "";
    private String exLaborOrigOT = "";
    private String exLaborDest = "";
    private String exLaborDestOT = "";

    /**
     * Additional origin services use four fixed name and amount pairs, matched by the digit
     * suffix. Setting a name does not set its amount. A fifth service would need new fields and
     * accessors, because there is no list.
     */
    private String addServiceOrig1 = "";
    private String addServiceOrigAmt1 = "";
    private String addServiceOrig2 = "";
    private String addServiceOrigAmt2 = "";
    private String addServiceOrig3 = "";
    private String addServiceOrigAmt3 = "";
    private String addServiceOrig4 = "";
    private String addServiceOrigAmt4 = "";

    /**
     * Destination services mirror the four origin slots, with the same suffix pairing and the same
     * lack of link between name and amount.
     */
    private String addServiceDest1 = "";
    private String addServiceDestAmt1 = "";
    private String addServiceDest2 = "";
    private String addServiceDestAmt2 = "";
    private String addServiceDest3 = "";
    private String addServiceDestAmt3 = "";
    private String addServiceDest4 = "";
    private String addServiceDestAmt4 = "";

    /**
     * Only stored, never computed here. After any input setter runs, this value still holds the
     * earlier total until package code calls setEstimateTotal again.
     */
    private String estimateTotal = "";
    /**
     * Primitive boolean, unlike isRated and isInitialized, so it cannot be null and always reads
     * false or true.
     */
    private boolean useAdjustedWeight = false;

    /**
     * The field and its getter are both named isExpressLoading. Its setter is public, so, unlike
     * the rating flags, code in any package can change it.
     */
    private boolean isExpressLoading = false;

    /**
     * Schedule identifiers and factors start empty. grrRate and grr further down are two separate
     * fields with separate accessors, so neither is computed from the other.
     */
    private String tranSch = "";
    private String origSch = "";
    private String destSch = "";
    private String loadSch = "";
    private String unloadSch = "";
    private String sitSch = "";
    private String smf = "";
    private String transFactor = "";
    private String grrRate = "";
    private String grr = "";

    // Transportation Charges Attributes
    private String transType = "Rate";                  // Flag indicating type of charge
    /**
     * Charge and rate defaults use different scales. As BigDecimal, new
     * BigDecimal("0.00").equals(new BigDecimal("0.0")) is false while compareTo returns 0, so zero
     * checks on these fields must compare numerically or parse to double.
     */
    private String transCharge = "0.00";
    private String transRate = "0.0";
    /**
     * The surcharge and fuel fields start at integer text "0". Both Integer.parseInt and
     * Double.parseDouble accept that default, but Integer.parseInt would throw on a value such as
     * "2.5" set later.
     */
    private String irSurCharge = "0";
    private String fuelChargePer = "0";
    private String fuelChargeFlat = "0";
    /**
     * Origin and destination ATC values start at "0" and are set independently of each other and
     * of the transportation charge.
     */
    private String origATC = "0";
    private String destATC = "0";

    //Pack Attributes
    private String packHours = "0.00";
    /**
     * The formats in this group differ: hours default to "0.00" and labor to "0".
     * Integer.parseInt("0.00") throws NumberFormatException, so the hours fields need decimal
     * parsing even at their defaults.
     */
    private String packHoursOT = "0.00";
    private String packingLabor = "0";
    private String packingLaborOT = "0";

    //Valuation Attributes
    private String storageValuation = "0.00";

    //Unpack Attributes
    private String unpackHours = "0.00";
    /**
     * The unpack group mirrors the pack group, with "0.00" hours and "0" labor. It is kept
     * separately, so pack values do not carry over.
     */
    private String unpackHoursOT = "0.00";
    private String unpackingLabor = "0";
    private String unpackingLaborOT = "0";

    //Storage Attributes
    private String overflowStorage1 = "0";
    private String overflowStorage2 = "0";
    private String overflowStorage3 = "0";
    /**
     * Rates 1 to 3 pair by suffix with overflowStorage1 to 3. All six start at "0", and each is
     * set on its own.
     */
    private String overflowStorageRate1 = "0";
    private String overflowStorageRate2 = "0";
    private String overflowStorageRate3 = "0";

    /**
     * Starts empty, while the related storage numbers below start at "0" or "0.00". An untouched
     * storage block therefore has numeric fields that parse but a blank choice.
     */
    private String storage = "";
    /**
     * The unit defaults to the text "cwt". Any branch on it is a string comparison, so other
     * spellings or cases do not match.
     */
    private String storageType = "cwt";
    /**
     * Months and weight default to integer text "0", while the handling, pickup, delivery and rate
     * fields default to "0.00". A reader that uses one parser for the whole block must accept both
     * forms.
     */
    private String storageMonths = "0";
    private String storageWeight = "0";
    private String storageHandling = "0.00";
    private String storagePickup = "0.00";
    private String storageDelivery = "0.00";
    private String storageRate = "0.00";

    /**
     * Vault storage is a parallel block with a count, handling, pickup and delivery fields, plus
     * two rate fields.
     */
    private String storageVaults = "0";
    private String storageVaultHandling = "0.00";
    private String storageVaultPickup = "0.00";
    private String storageVaultDelivery = "0.00";
    /**
     * The base rate and the rate are separate fields, both starting at "0.00". Setting the base
     * rate does not recompute storageVaultRate.
     */
    private String storageVaultBaseRate = "0.00";
    private String storageVaultRate = "0.00";


    /**
     * substitute_transportation and the sh_ men and hours fields all start empty, and every one of
     * their setters is public.
     */
    private String substitute_transportation = "";
    private String sh_packing_men ="";
    private String sh_packing_hours = "";
    private String sh_loading_men = "";
    private String sh_loading_hours = "";
    private String sh_trans_ven = "";
    private String sh_trans_men = "";
    private String sh_unloading_men = "";
    private String sh_unloading_hours = "";
    private String sh_unpacking_men = "";
    /**
     * The field, getter and setter all share the spelling sh_unpackinging_hours. Callers are bound
     * to the accessor names, so renaming the accessors breaks each caller.
     */
    private String sh_unpackinging_hours = "";
    /**
     * Starts empty and has a public setter, so any package can set the fee text.
     */
    private String agent_mng_fee="";

    /**
     * total_man_van has no initializer. On a fresh instance this returns null, unlike every other
     * String getter here, which returns its default text.
     */
    public String getTotal_man_van() {
        return total_man_van;
    }

    /**
     * Public, unlike most setters, so code in any package can assign the value, including null.
     */
    public void setTotal_man_van(String total_man_van) {
        this.total_man_van = total_man_van;
    }

    // Regular time crew values
    private String vans="1";
    /**
     * Regular crew defaults are one van and two men with zero hours. With hours at "0", a fresh
     * instance carries a crew size but no time.
     */
    private String men="2";
    private String hours="0";

    // Used to set the overtime values
    private String vansOT="1";
    /**
     * The overtime crew starts at the same one van and two men as regular time. These are separate
     * fields, so changing vans or men does not change vansOT or menOT.
     */
    private String menOT="2";
    private String hoursOT="0";

    /**
     * The OT defaults do not share one multiplier with regular time. 45.00 / 30.00 = 1.5 but
     * 130.00 / 100.00 = 1.3, so neither OT rate can be rebuilt from the other by a fixed factor;
     * each must be set.
     */
    private String manRate="30.00";
    private String vanMenRate="100.00";
    private String manRateOT="45.00";
    private String vanMenRateOT="130.00";
    /**
     * Travel is held as two separate pairs, hours with a time rate and miles with a mile rate. All
     * four start at "0".
     */
    private String travelHours="0";
    private String travelTimeRate="0";
    private String travelMiles="0";
    private String travelMileRate="0";

    // Accessorial service quantities, weights and rates
    private String origElevatorQty = "0";
    /**
     * Each origin accessorial has a quantity, a weight and a rate. Quantity and weight start at
     * "0" and the rate at "0.0". The three are not cross-checked, so a rate can be set while the
     * quantity stays zero.
     */
    private String origElevatorWeight = "0";
    private String origElevatorRate = "0.0";
    private String origStairsQty = "0";
    private String origStairsWeight = "0";
    private String origStairsRate = "0.0";
    private String origLongCarryQty = "0";
    private String origLongCarryWeight = "0";
    private String origLongCarryRate = "0.0";

    /**
     * Destination accessorials mirror the origin triples, with the same defaults and the same
     * independence between quantity, weight and rate.
     */
    private String destElevatorQty = "0";
    private String destElevatorWeight = "0";
    private String destElevatorRate = "0.0";
    private String destStairsQty = "0";
    private String destStairsWeight = "0";
    private String destStairsRate = "0.0";
    private String destLongCarryQty = "0";
    private String destLongCarryWeight = "0";
    private String destLongCarryRate = "0.0";

    /**
     * Both start empty and are stored as given.
     */
    private String noExcuse="";
    private String relocationProgram="";

    /*****************************************************
     *    GETTERS AND SETTERS
     */

    public Boolean getIsRated() {
        // Returns the boxed value. A caller writing if (getIsRated()) unboxes it and throws if
        // null was stored.
        return isRated;
    }

    /**
     * Package access only, so code outside com.ralrinix.customviews can read the flag but not set
     * it.
     */
    void setIsRated(Boolean isRated) {
        // Assigns only. It does not check estimateTotal or isInitialized, so the caller keeps the
        // flags consistent with the stored results.
        this.isRated = isRated;
    }

    /*
    * Setter and getter methods that affect object initialization and rating
    *
    * */

    public Boolean getIsInitialized() {
        return isInitialized;
    }

    void setIsInitialized(Boolean isInitialized) {
        // Assigns only. Nothing here reads this flag, so whether an uninitialized object may be
        // rated is up to the callers.
        this.isInitialized = isInitialized;
    }

    public String getRateKey() {
        return rateKey;
    }

    void setRateKey(String rateKey) {
        this.rateKey = rateKey;
    }

    public String getTariffName() {
        return tariffName;
    }

    void setTariffName(String tariffName) {
        this.tariffName = tariffName;
    }

    // Contract fields
    private String tariffKey = "";
    /**
     * The bind date is free text. Nothing parses or validates it, so its format is whatever the
     * writer supplied.
     */
    private String bindDate = "";
    /**
     * The contract type defaults to "Binding" and the season defaults to "Non-Peak", with a hyphen
     * and mixed case. Comparisons must use exactly those spellings.
     */
    private String contract = "Binding";
    /**
     * Net weight defaults to "1000", not "0". An object whose weight was never set therefore reads
     * as a 1000 weight, not as an empty shipment.
     */
    private String netWeight = "1000";
    private String miles = "0";
    private String season = "Non-Peak";
    private String containers = "";

    //Accessorial fields
    private String pack = "No";
    private String packOT = "";
    private String unpack = "No";
    private String unpackOT = "";
    private String crate = "";
    private String uncrate = "";
    /**
     * Valuation defaults to "Basic" with an empty amount. customValuationAmt, further down, is a
     * separate field, so setting one amount leaves the other unchanged.
     */
    private String valuation = "Basic";
    private String valuationAmt = "";
    private String replaceOption = "";
    private String otLoad = "";
    private String otUnload = "";
    private String dayCertain = "";
    private String climateControl = "";
    /**
     * Each shuttle side has a choice, miles and a weight, all empty by default and set
     * independently.
     */
    private String origShuttle = "";
    private String origShuttleMiles = "";
    private String origShuttleWeight = "";
    private String destShuttle = "";
    private String destShuttleMiles = "";
    private String destShuttleWeight = "";
    private String sit = "";
    /**
     * sitLocation defaults to "Origin" while sit itself starts empty, so the location reads as set
     * even when no storage in transit was chosen.
     */
    private String sitLocation = "Origin";
    private String sitMiles = "";
    private String sitWeight = "";
    /**
     * The ZIP code is kept as text, which preserves leading zeros. "01234" parsed as an int would
     * become 1234.
     */
    private String sitZipcode = "";
    private String sitDays = "";
    private String sitRate = "";
    private String sitCharge = "";
    private String customValuationAmt = "";

    public String getTariffKey() {
        return tariffKey;
    }

    void setTariffKey(String tariffKey) {
        this.tariffKey = tariffKey;
    }

    public String getBindDate() {
        return bindDate;
    }

    void setBindDate(String bindDate) {
        this.bindDate = bindDate;
    }

    public String getContract() {
        return contract;
    }

    void setContract(String contract) {
        this.contract = contract;
    }

    public String getNetWeight() {
        return netWeight;
    }

    void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public String getMiles() {
        return miles;
    }

    void setMiles(String miles) {
        this.miles = miles;
    }

    public String getSeason() {
        return season;
    }

    void setSeason(String season) {
        this.season = season;
    }

    public String getContainers() {
        return containers;
    }

    void setContainers(String containers) {
        this.containers = containers;
    }

    /*
    * Setter and getter methods for accessorial services
    * */
    public String getPack() {
        return pack;
    }

    void setPack(String pack) {
        this.pack = pack;
    }

    public String getPackOT() {
        return packOT;
    }

    void setPackOT(String packOT) {
        this.packOT = packOT;
    }

    public String getUnpack() {
        return unpack;
    }

    void setUnpack(String unpack) {
        this.unpack = unpack;
    }

    public String getUnpackOT() {
        return unpackOT;
    }

    void setUnpackOT(String unpackOT) {
        this.unpackOT = unpackOT;
    }

    public String getCrate() {
        return crate;
    }

    void setCrate(String crate) {
        this.crate = crate;
    }

    public String getUncrate() {
        return uncrate;
    }

    void setUncrate(String uncrate) {
        this.uncrate = uncrate;
    }

    public String getValuation() {
        return valuation;
    }

    void setValuation(String valuation) {
        this.valuation = valuation;
    }

    public String getValuationAmt() {
        return valuationAmt;
    }

    void setValuationAmt(String valuationAmt) {
        this.valuationAmt = valuationAmt;
    }

    public String getReplaceOption() {
        return replaceOption;
    }

    void setReplaceOption(String replaceOption) {
        this.replaceOption = replaceOption;
    }

    /**
     * The getter and setter use the OT prefix in upper case while the field is otLoad. Tools that
     * derive property names from getters see "OTLoad", not the field name.
     */
    public String getOTLoad() {
        return otLoad;
    }

    void setOTLoad(String otLoad) {
        this.otLoad = otLoad;
    }

    public String getOTUnload() {
        return otUnload;
    }

    void setOTUnload(String otUnload) {
        this.otUnload = otUnload;
    }

    public String getDayCertain() {
        return dayCertain;
    }

    void setDayCertain(String dayCertain) {
        this.dayCertain = dayCertain;
    }

    public String getClimateControl() {
        return climateControl;
    }

    void setClimateControl(String climateControl) {
        this.climateControl = climateControl;
    }

    public String getOrigShuttle() {
        return origShuttle;
    }

    void setOrigShuttle(String origShuttle) {
        this.origShuttle = origShuttle;
    }

    public String getOrigShuttleMiles() {
        return origShuttleMiles;
    }

    void setOrigShuttleMiles(String origShuttleMiles) {
        this.origShuttleMiles = origShuttleMiles;
    }

    public String getOrigShuttleWeight() {
        return origShuttleWeight;
    }

    void setOrigShuttleWeight(String origShuttleWeight) {
        this.origShuttleWeight = origShuttleWeight;
    }

    public String getDestShuttle() {
        return destShuttle;
    }

    void setDestShuttle(String destShuttle) {
        this.destShuttle = destShuttle;
    }

    public String getDestShuttleMiles() {
        return destShuttleMiles;
    }

    void setDestShuttleMiles(String destShuttleMiles) {
        this.destShuttleMiles = destShuttleMiles;
    }

    public String getDestShuttleWeight() {
        return destShuttleWeight;
    }

    void setDestShuttleWeight(String destShuttleWeight) {
        this.destShuttleWeight = destShuttleWeight;
    }

    /**
     * Like the other SIT accessors, these upper-case the prefix. getSIT therefore yields the bean
     * property "SIT", while getSitZipcode below yields "sitZipcode".
     */
    public String getSIT() {
        return sit;
    }

    void setSIT(String sit) {
        this.sit = sit;
    }

    public String getSITLocation() {
        return sitLocation;
    }

    void setSITLocation(String sitLocation) {
        this.sitLocation = sitLocation;
    }

    public String getSITMiles() {
        return sitMiles;
    }

    void setSITMiles(String sitMiles) {
        this.sitMiles = sitMiles;
    }

    public String getSITWeight() {
        return sitWeight;
    }

    void setSITWeight(String sitWeight) {
        this.sitWeight = sitWeight;
    }

    public String getSITRate() {
        return sitRate;
    }

    void setSITRate(String sitRate) {
        this.sitRate = sitRate;
    }

    public String getSITCharge() {
        return sitCharge;
    }

    void setSITCharge(String sitCharge) {
        this.sitCharge = sitCharge;
    }

    public String getSITDays() {
        return sitDays;
    }

    void setSITDays(String sitDays) {
        this.sitDays = sitDays;
    }

    public String getSITWarehouseHandling() {
        return sitWarehouseHandling;
    }

    void setSITWarehouseHandling(String sitWarehouseHandling) {
        this.sitWarehouseHandling = sitWarehouseHandling;
    }

    public String getSITFirstDay() {
        return sitFirstDay;
    }

    void setSITFirstDay(String sitFirstDay) {
        this.sitFirstDay = sitFirstDay;
    }

    public String getSITAddlDays() {
        return sitAddlDays;
    }

    void setSITAddlDays(String sitAddlDays) {
        this.sitAddlDays = sitAddlDays;
    }

    public String getBLDiscount() {
        return blDiscount;
    }

    void setBLDiscount(String blDiscount) {
        this.blDiscount = blDiscount;
    }

    public String getLHDiscount() {
        return lhDiscount;
    }

    void setLHDiscount(String lhDiscount) {
        this.lhDiscount = lhDiscount;
    }

    public String getAccDiscount() {
        return accDiscount;
    }

    void setAccDiscount(String accDiscount) {
        this.accDiscount = accDiscount;
    }

    public String getPackDiscount() {
        return packDiscount;
    }

    void setPackDiscount(String packDiscount) {
        this.packDiscount = packDiscount;
    }

    public String getStorDiscount() {
        return storDiscount;
    }

    void setStorDiscount(String storDiscount) {
        this.storDiscount = storDiscount;
    }

    public String getCrateDiscount() {
        return crateDiscount;
    }

    void setCrateDiscount(String crateDiscount) {
        this.crateDiscount = crateDiscount;
    }

    public String getSelfStorageOrig() {
        return selfStorageOrig;
    }

    void setSelfStorageOrig(String selfStorageOrig) {
        this.selfStorageOrig = selfStorageOrig;
    }

    public String getSelfStorageWeightOrig() {
        return selfStorageWeightOrig;
    }

    void setSelfStorageWeightOrig(String selfStorageWeightOrig) {
        this.selfStorageWeightOrig = selfStorageWeightOrig;
    }

    public String getSelfStorageDest() {
        return selfStorageDest;
    }

    void setSelfStorageDest(String selfStorageDest) {
        this.selfStorageDest = selfStorageDest;
    }

    public String getSelfStorageWeightDest() {
        return selfStorageWeightDest;
    }

    void setSelfStorageWeightDest(String selfStorageWeightDest) {
        this.selfStorageWeightDest = selfStorageWeightDest;
    }

    public String getExLaborOrig() {
        return exLaborOrig;
    }

    void setExLaborOrig(String exLaborOrig) {
        this.exLaborOrig = exLaborOrig;
    }

    public String getExLaborOrigOT() {
        return exLaborOrigOT;
    }

    void setExLaborOrigOT(String exLaborOrigOT) {
        this.exLaborOrigOT = exLaborOrigOT;
    }

    public String getExLaborDest() {
        return exLaborDest;
    }

    void setExLaborDest(String exLaborDest) {
        this.exLaborDest = exLaborDest;
    }

    public String getExLaborDestOT() {
        return exLaborDestOT;
    }

    void setExLaborDestOT(String exLaborDestOT) {
        this.exLaborDestOT = exLaborDestOT;
    }

    public String getAddServiceOrig1() {
        return addServiceOrig1;
    }

    void setAddServiceOrig1(String addServiceOrig1) {
        this.addServiceOrig1 = addServiceOrig1;
    }

    public String getAddServiceOrigAmt1() {
        return addServiceOrigAmt1;
    }

    void setAddServiceOrigAmt1(String addServiceOrigAmt1) {
        this.addServiceOrigAmt1 = addServiceOrigAmt1;
    }

    public String getAddServiceOrig2() {
        return addServiceOrig2;
    }

    void setAddServiceOrig2(String addServiceOrig2) {
        this.addServiceOrig2 = addServiceOrig2;
    }

    public String getAddServiceOrigAmt2() {
        return addServiceOrigAmt2;
    }

    void setAddServiceOrigAmt2(String addServiceOrigAmt2) {
        this.addServiceOrigAmt2 = addServiceOrigAmt2;
    }

    public String getAddServiceOrig3() {
        return addServiceOrig3;
    }

    void setAddServiceOrig3(String addServiceOrig3) {
        this.addServiceOrig3 = addServiceOrig3;
    }

    public String getAddServiceOrigAmt3() {
        return addServiceOrigAmt3;
    }

    void setAddServiceOrigAmt3(String addServiceOrigAmt3) {
        this.addServiceOrigAmt3 = addServiceOrigAmt3;
    }

    public String getAddServiceOrig4() {
        return addServiceOrig4;
    }

    void setAddServiceOrig4(String addServiceOrig4) {
        this.addServiceOrig4 = addServiceOrig4;
    }

    public String getAddServiceOrigAmt4() {
        return addServiceOrigAmt4;
    }

    void setAddServiceOrigAmt4(String addServiceOrigAmt4) {
        this.addServiceOrigAmt4 = addServiceOrigAmt4;
    }

    public String getAddServiceDest1() {
        return addServiceDest1;
    }

    void setAddServiceDest1(String addServiceDest1) {
        this.addServiceDest1 = addServiceDest1;
    }

    public String getAddServiceDestAmt1() {
        return addServiceDestAmt1;
    }

    void setAddServiceDestAmt1(String addServiceDestAmt1) {
        this.addServiceDestAmt1 = addServiceDestAmt1;
    }

    public String getAddServiceDest2() {
        return addServiceDest2;
    }

    void setAddServiceDest2(String addServiceDest2) {
        this.addServiceDest2 = addServiceDest2;
    }

    public String getAddServiceDestAmt2() {
        return addServiceDestAmt2;
    }

    void setAddServiceDestAmt2(String addServiceDestAmt2) {
        this.addServiceDestAmt2 = addServiceDestAmt2;
    }

    public String getAddServiceDest3() {
        return addServiceDest3;
    }

    void setAddServiceDest3(String addServiceDest3) {
        this.addServiceDest3 = addServiceDest3;
    }

    public String getAddServiceDestAmt3() {
        return addServiceDestAmt3;
    }

    void setAddServiceDestAmt3(String addServiceDestAmt3) {
        this.addServiceDestAmt3 = addServiceDestAmt3;
    }

    public String getAddServiceDest4() {
        return addServiceDest4;
    }

    void setAddServiceDest4(String addServiceDest4) {
        this.addServiceDest4 = addServiceDest4;
    }

    public String getAddServiceDestAmt4() {
        return addServiceDestAmt4;
    }

    void setAddServiceDestAmt4(String addServiceDestAmt4) {
        this.addServiceDestAmt4 = addServiceDestAmt4;
    }

    public String getEstimateTotal() {
        return estimateTotal;
    }

    /**
     * Package access only. Callers outside com.ralrinix.customviews can read the total but cannot
     * overwrite it.
     */
    void setEstimateTotal(String estimateTotal) {
        this.estimateTotal = estimateTotal;
    }

    /**
     * Uses a get prefix on a primitive boolean, so the bean property name is "useAdjustedWeight".
     */
    public boolean getUseAdjustedWeight() {
        return useAdjustedWeight;
    }

    void setUseAdjustedWeight(boolean useAdjustedWeight) {
        this.useAdjustedWeight = useAdjustedWeight;
    }

    public String getTranSch() {
        return tranSch;
    }

    void setTranSch(String tranSch) {
        this.tranSch = tranSch;
    }

    public String getOrigSch() {
        return origSch;
    }

    void setOrigSch(String origSch) {
        this.origSch = origSch;
    }

    public String getDestSch() {
        return destSch;
    }

    void setDestSch(String destSch) {
        this.destSch = destSch;
    }

    public String getLoadSch() {
        return loadSch;
    }

    void setLoadSch(String loadSch) {
        this.loadSch = loadSch;
    }

    public String getUnloadSch() {
        return unloadSch;
    }

    void setUnloadSch(String unloadSch) {
        this.unloadSch = unloadSch;
    }

    public String getSITSch() {
        return sitSch;
    }

    void setSITSch(String sitSch) {
        this.sitSch = sitSch;
    }

    public String getSMF() {
        return smf;
    }

    void setSMF(String smf) {
        this.smf = smf;
    }

    public String getTransFactor() {
        return transFactor;
    }

    void setTransFactor(String transFactor) {
        this.transFactor = transFactor;
    }

    /**
     * The underscore carries into the property name "GRR_Rate". getGRR reads a different field,
     * grr.
     */
    public String getGRR_Rate() {
        return grrRate;
    }

    void setGRR_Rate(String grrRate) {
        this.grrRate = grrRate;
    }

    public String getGRR() {
        return grr;
    }

    void setGRR(String grr) {
        this.grr = grr;
    }

    /**
     * Defaults to "Rate". The type is text only, and switching it does not clear transRate or
     * transCharge.
     */
    public String getTransType() {
        return transType;
    }

    void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransRate() {
        return transRate;
    }

    void setTransRate(String transRate) {
        this.transRate = transRate;
    }

    public String getIRSurCharge() {
        return irSurCharge;
    }

    void setIRSurCharge(String irSurCharge) {
        this.irSurCharge = irSurCharge;
    }

    public String getFuelChargePer() {
        return fuelChargePer;
    }

    void setFuelChargePer(String fuelChargePer) {
        this.fuelChargePer = fuelChargePer;
    }

    public String getFuelChargeFlat() {
        return fuelChargeFlat;
    }

    void setFuelChargeFlat(String fuelChargeFlat) {
        this.fuelChargeFlat = fuelChargeFlat;
    }


    public String getOrigATC() {
        return origATC;
    }

    void setOrigATC(String origATC) {
        this.origATC = origATC;
    }

    public String getDestATC() {
        return destATC;
    }

    void setDestATC(String destATC) {
        this.destATC = destATC;
    }

    public String getTransCharge() {
        return transCharge;
    }

    /**
     * Stores the charge as given. transRate and transType are not consulted, so the three can
     * disagree.
     */
    void setTransCharge(String transCharge) {
        this.transCharge = transCharge;
    }

    public String getVans() {
        return vans;
    }

    void setVans(String vans) {
        this.vans = vans;
    }

    public String getMen() {
        return men;
    }

    void setMen(String men) {
        this.men = men;
    }

    public String getHours() {
        return hours;
    }

    void setHours(String hours) {
        this.hours = hours;
    }

    public String getVansOT() {
        return vansOT;
    }

    void setVansOT(String vansOT) {
        this.vansOT = vansOT;
    }

    /**
     * The OT accessors update only their own fields. Setting hoursOT leaves regular hours
     * unchanged.
     */
    public String getHoursOT() {
        return hoursOT;
    }

    void setHoursOT(String hoursOT) {
        this.hoursOT = hoursOT;
    }

    public String getMenOT() {
        return menOT;
    }

    void setMenOT(String menOT) {
        this.menOT = menOT;
    }

    public String getManRate() {
        return manRate;
    }

    void setManRate(String manRate) {
        this.manRate = manRate;
    }

    public String getVanMenRate() {
        return vanMenRate;
    }

    void setVanMenRate(String vanMenRate) {
        this.vanMenRate = vanMenRate;
    }

    public String getManRateOT() {
        return manRateOT;
    }

    void setManRateOT(String manRateOT) {
        this.manRateOT = manRateOT;
    }

    public String getVanMenRateOT() {
        return vanMenRateOT;
    }

    void setVanMenRateOT(String vanMenRateOT) {
        this.vanMenRateOT = vanMenRateOT;
    }

    public String getTravelHours() {
        return travelHours;
    }

    void setTravelHours(String travelHours) {
        this.travelHours = travelHours;
    }

    public String getTravelTimeRate() {
        return travelTimeRate;
    }

    void setTravelTimeRate(String travelTimeRate) {
        this.travelTimeRate = travelTimeRate;
    }

    public String getTravelMiles() {
        return travelMiles;
    }

    void setTravelMiles(String travelMiles) {
        this.travelMiles = travelMiles;
    }

    public String getTravelMileRate() {
        return travelMileRate;
    }

    void setTravelMileRate(String travelMileRate) {
        this.travelMileRate = travelMileRate;
    }

    public String getOrigElevatorQty() {
        return origElevatorQty;
    }

    void setOrigElevatorQty(String origElevatorQty) {
        this.origElevatorQty = origElevatorQty;
    }

    public String getOrigElevatorWeight() {
        return origElevatorWeight;
    }

    void setOrigElevatorWeight(String origElevatorWeight) {
        this.origElevatorWeight = origElevatorWeight;
    }

    public String getOrigElevatorRate() {
        return origElevatorRate;
    }

    void setOrigElevatorRate(String origElevatorRate) {
        this.origElevatorRate = origElevatorRate;
    }

    public String getOrigStairsQty() {
        return origStairsQty;
    }

    void setOrigStairsQty(String origStairsQty) {
        this.origStairsQty = origStairsQty;
    }

    public String getOrigStairsWeight() {
        return origStairsWeight;
    }

    void setOrigStairsWeight(String origStairsWeight) {
        this.origStairsWeight = origStairsWeight;
    }

    public String getOrigStairsRate() {
        return origStairsRate;
    }

    void setOrigStairsRate(String origStairsRate) {
        this.origStairsRate = origStairsRate;
    }

    public String getOrigLongCarryQty() {
        return origLongCarryQty;
    }

    void setOrigLongCarryQty(String origLongCarryQty) {
        this.origLongCarryQty = origLongCarryQty;
    }

    public String getOrigLongCarryWeight() {
        return origLongCarryWeight;
    }

    void setOrigLongCarryWeight(String origLongCarryWeight) {
        this.origLongCarryWeight = origLongCarryWeight;
    }

    public String getOrigLongCarryRate() {
        return origLongCarryRate;
    }

    void setOrigLongCarryRate(String origLongCarryRate) {
        this.origLongCarryRate = origLongCarryRate;
    }

    public String getDestElevatorQty() {
        return destElevatorQty;
    }

    void setDestElevatorQty(String destElevatorQty) {
        this.destElevatorQty = destElevatorQty;
    }

    public String getDestElevatorWeight() {
        return destElevatorWeight;
    }

    void setDestElevatorWeight(String destElevatorWeight) {
        this.destElevatorWeight = destElevatorWeight;
    }

    public String getDestElevatorRate() {
        return destElevatorRate;
    }

    void setDestElevatorRate(String destElevatorRate) {
        this.destElevatorRate = destElevatorRate;
    }

    public String getDestStairsQty() {
        return destStairsQty;
    }

    void setDestStairsQty(String destStairsQty) {
        this.destStairsQty = destStairsQty;
    }

    public String getDestStairsWeight() {
        return destStairsWeight;
    }

    void setDestStairsWeight(String destStairsWeight) {
        this.destStairsWeight = destStairsWeight;
    }

    public String getDestStairsRate() {
        return destStairsRate;
    }

    void setDestStairsRate(String destStairsRate) {
        this.destStairsRate = destStairsRate;
    }

    public String getDestLongCarryQty() {
        return destLongCarryQty;
    }

    void setDestLongCarryQty(String destLongCarryQty) {
        this.destLongCarryQty = destLongCarryQty;
    }

    public String getDestLongCarryWeight() {
        return destLongCarryWeight;
    }

    void setDestLongCarryWeight(String destLongCarryWeight) {
        this.destLongCarryWeight = destLongCarryWeight;
    }

    public String getDestLongCarryRate() {
        return destLongCarryRate;
    }

    void setDestLongCarryRate(String destLongCarryRate) {
        this.destLongCarryRate = destLongCarryRate;
    }

    public String getNoExcuse() {
        return noExcuse;
    }

    void setNoExcuse(String noExcuse) {
        this.noExcuse = noExcuse;
    }

    public String getRelocationProgram() {
        return relocationProgram;
    }

    void setRelocationProgram(String relocationProgram) {
        this.relocationProgram = relocationProgram;
    }

    public String getPackHours() {
        return packHours;
    }

    void setPackHours(String packHours) {
        this.packHours = packHours;
    }

    public String getPackHoursOT() {
        return packHoursOT;
    }

    void setPackHoursOT(String packHoursOT) {
        this.packHoursOT = packHoursOT;
    }


    /**
     * Packing labor and packing hours are separate fields, and neither setter adjusts the other.
     */
    public String getPackingLabor() {
        return packingLabor;
    }

    void setPackingLabor(String packingLabor) {
        this.packingLabor = packingLabor;
    }

    public String getPackingLaborOT() {
        return packingLaborOT;
    }

    void setPackingLaborOT(String packingLaborOT) {
        this.packingLaborOT = packingLaborOT;
    }

    public String getUnpackHours() {
        return unpackHours;
    }

    void setUnpackHours(String unpackHours) {
        this.unpackHours = unpackHours;
    }

    public String getUnpackHoursOT() {
        return unpackHoursOT;
    }

    void setUnpackHoursOT(String unpackHoursOT) {
        this.unpackHoursOT = unpackHoursOT;
    }

    public String getUnpackingLabor() {
        return unpackingLabor;
    }

    void setUnpackingLabor(String unpackingLabor) {
        this.unpackingLabor = unpackingLabor;
    }

    public String getUnpackingLaborOT() {
        return unpackingLaborOT;
    }

    void setUnpackingLaborOT(String unpackingLaborOT) {
        this.unpackingLaborOT = unpackingLaborOT;
    }


    /**
     * Each getter returns one slot's quantity. The matching rate comes from the getter with the
     * same suffix.
     */
    public String getOverflowStorage1() {
        return overflowStorage1;
    }

    void setOverflowStorage1(String overflowStorage1) {
        this.overflowStorage1 = overflowStorage1;
    }

    public String getOverflowStorage2() {
        return overflowStorage2;
    }

    void setOverflowStorage2(String overflowStorage2) {
        this.overflowStorage2 = overflowStorage2;
    }

    public String getOverflowStorage3() {
        return overflowStorage3;
    }

    void setOverflowStorage3(String overflowStorage3) {
        this.overflowStorage3 = overflowStorage3;
    }

    public String getOverflowStorageRate1() {
        return overflowStorageRate1;
    }

    void setOverflowStorageRate1(String overflowStorageRate1) {
        this.overflowStorageRate1 = overflowStorageRate1;
    }

    public String getOverflowStorageRate2() {
        return overflowStorageRate2;
    }

    void setOverflowStorageRate2(String overflowStorageRate2) {
        this.overflowStorageRate2 = overflowStorageRate2;
    }

    public String getOverflowStorageRate3() {
        return overflowStorageRate3;
    }

    void setOverflowStorageRate3(String overflowStorageRate3) {
        this.overflowStorageRate3 = overflowStorageRate3;
    }


    public String getStorage() {
        return storage;
    }

    void setStorage(String storage) {
        this.storage = storage;
    }

    public String getStorageType() {
        return storageType;
    }

    void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getStorageMonths() {
        return storageMonths;
    }

    void setStorageMonths(String storageMonths) {
        this.storageMonths = storageMonths;
    }

    public String getStorageWeight() {
        return storageWeight;
    }

    void setStorageWeight(String storageWeight) {
        this.storageWeight = storageWeight;
    }

    public String getStorageHandling() {
        return storageHandling;
    }

    void setStorageHandling(String storageHandling) {
        this.storageHandling = storageHandling;
    }

    public String getStoragePickup() {
        return storagePickup;
    }

    void setStoragePickup(String storagePickup) {
        this.storagePickup = storagePickup;
    }

    public String getStorageDelivery() {
        return storageDelivery;
    }

    void setStorageDelivery(String storageDelivery) {
        this.storageDelivery = storageDelivery;
    }

    public String getStorageRate() {
        return storageRate;
    }

    void setStorageRate(String storageRate) {
        this.storageRate = storageRate;
    }

    public String getStorageVaults() {
        return storageVaults;
    }

    void setStorageVaults(String storageVaults) {
        this.storageVaults = storageVaults;
    }

    public String getStorageVaultHandling() {
        return storageVaultHandling;
    }

    void setStorageVaultHandling(String storageVaultHandling) {
        this.storageVaultHandling = storageVaultHandling;
    }

    public String getStorageVaultPickup() {
        return storageVaultPickup;
    }

    void setStorageVaultPickup(String storageVaultPickup) {
        this.storageVaultPickup = storageVaultPickup;
    }

    public String getStorageVaultDelivery() {
        return storageVaultDelivery;
    }

    void setStorageVaultDelivery(String storageVaultDelivery) {
        this.storageVaultDelivery = storageVaultDelivery;
    }

    /**
     * Returns the stored vault rate, which is not recalculated when the base rate, vault count or
     * handling changes.
     */
    public String getStorageVaultRate() {
        return storageVaultRate;
    }

    void setStorageVaultRate(String storageVaultRate) {
        this.storageVaultRate = storageVaultRate;
    }

    /**
     * Returns the base rate kept alongside storageVaultRate. The two can differ, and nothing here
     * reconciles them.
     */
    public String getStorageVaultBaseRate() {
        return storageVaultBaseRate;
    }

    void setStorageVaultBaseRate(String storageVaultBaseRate) {
        this.storageVaultBaseRate = storageVaultBaseRate;
    }

    public String getStorageValuation() {
        return storageValuation;
    }

    void setStorageValuation(String storageValuation) {
        this.storageValuation = storageValuation;
    }

    /**
     * The custom amount is read independently of getValuationAmt and getValuation.
     */
    public String getCustomValuationAmt() {
        return customValuationAmt;
    }

    void setCustomValuationAmt(String customValuationAmt) {
        this.customValuationAmt = customValuationAmt;
    }

    /**
     * Capitalised as getSitZipcode, unlike the getSIT getters, so name-based property lookups must
     * use "sitZipcode".
     */
    public String getSitZipcode() {
        return sitZipcode;
    }

    /**
     * Public, unlike the other SIT setters, so any package can set the ZIP code.
     */
    public void setSitZipcode(String sitZipcode) {
        this.sitZipcode = sitZipcode;
    }

    public String getSubstitute_transportation() {
        return substitute_transportation;
    }

    public void setSubstitute_transportation(String substitute_transportation) {
        this.substitute_transportation = substitute_transportation;
    }

    public String getAgent_mng_fee() {
        return agent_mng_fee;
    }

    public void setAgent_mng_fee(String agent_mng_fee) {
        this.agent_mng_fee = agent_mng_fee;
    }

    /**
     * Uses the is prefix on a primitive boolean, giving the bean property "expressLoading".
     */
    public boolean isExpressLoading() {
        return isExpressLoading;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this qualifier.
     */
    public void setExpressLoading(boolean expressLoading) {
        isExpressLoading = expressLoading;
    }

    // Men and hours used for substitute shipment rating.
    public String getSh_packing_men() {
        return sh_packing_men;
    }

    /**
     * Like every sh_ setter, this is public and stores the text as given, including null or an
     * empty value.
     */
    public void setSh_packing_men(String sh_packing_men) {
        this.sh_packing_men = sh_packing_men;
    }

    public String getSh_packing_hours() {
        return sh_packing_hours;
    }

    public void setSh_packing_hours(String sh_packing_hours) {
        this.sh_packing_hours = sh_packing_hours;
    }

    public String getSh_loading_men() {
        return sh_loading_men;
    }

    public void setSh_loading_men(String sh_loading_men) {
        this.sh_loading_men = sh_loading_men;
    }

    public String getSh_loading_hours() {
        return sh_loading_hours;
    }

    public void setSh_loading_hours(String sh_loading_hours) {
        this.sh_loading_hours = sh_loading_hours;
    }

    public String getSh_trans_ven() {
        return sh_trans_ven;
    }

    /**
     * The van and men values for the transport leg are separate fields. Setting one leaves the
     * other unchanged.
     */
    public void setSh_trans_ven(String sh_trans_ven) {
        this.sh_trans_ven = sh_trans_ven;
    }

    public String getSh_trans_men() {
        return sh_trans_men;
    }

    public void setSh_trans_men(String sh_trans_men) {
        this.sh_trans_men = sh_trans_men;
    }

    public String getSh_unloading_men() {
        return sh_unloading_men;
    }

    public void setSh_unloading_men(String sh_unloading_men) {
        this.sh_unloading_men = sh_unloading_men;
    }

    public String getSh_unloading_hours() {
        return sh_unloading_hours;
    }

    public void setSh_unloading_hours(String sh_unloading_hours) {
        this.sh_unloading_hours = sh_unloading_hours;
    }

    public String getSh_unpacking_men() {
        return sh_unpacking_men;
    }

    public void setSh_unpacking_men(String sh_unpacking_men) {
        this.sh_unpacking_men = sh_unpacking_men;
    }

    public String getSh_unpackinging_hours() {
        return sh_unpackinging_hours;
    }

    /**
     * Uses the same sh_unpackinging_hours spelling as the field and getter. It pairs with
     * setSh_unpacking_men only by name.
     */
    public void setSh_unpackinging_hours(String sh_unpackinging_hours) {
        this.sh_unpackinging_hours = sh_unpackinging_hours;
    }

}
