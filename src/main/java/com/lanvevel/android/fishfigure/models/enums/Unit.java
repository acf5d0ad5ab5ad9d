package com.lanvevel.android.fishfigure.models.enums;

import android.content.Context;
import android.content.res.Resources;

import com.lanvevel.android.fishfigure.R;

import java.text.DecimalFormat;

/**
 *<p>
 * Enum for the sake of condensing various bits of information marking different aspects of catch units into one place
 *</p>
 */
public enum Unit {

    /**
     *<p>
     * Metric is the default unit. Lengths are in centimeters and weights in kilograms.
     *</p>
     */
    METRIC(R.string.ff_unit_metric,
            R.string.ff_unit_length_cm, R.string.ff_unit_weight_kg, R.string.ff_unit_length_cm),

    /**
     *<p>
     * Imperial, not as much conversion is required here, just need to mind about conversion of pounds to ounces.
     * For the sake of brevity, inches and pounds are both displayed here
     *</p>
     */
    IMPERIAL(R.string.ff_unit_imperial,
            R.string.ff_unit_length_inch, R.string.ff_unit_weight_lb, R.string.ff_unit_length_inch);

    /**
     * Integer value to indicate the divides to apply to obtain 2 decimal places
     */
    public static final int DECIMAL_UNITS = 100;

    /**
     * Grams in a Kilogram
     */
    private static final int GRAMS_IN_KILO = 1000;

    /**
     * Ounces in a pound
     */
    public static final int OZ_IN_POUND = 16;

    /**
     * Ounces in a pound which is used for floating point conversion
     */
    private static final float OZ_IN_POUND_FLOAT = 16.0f;

    /**
     * Number of grams per ounce
     */
    private static final float GRAMS_PER_OZ = 28.35f;

    /**
     * Divisor for the decimal part of metric weights
     */
    private static final float METRIC_WEIGHT_DIVIDOR = 100.0f;

    /**
     * Inches in a centimeter, used for lengths
     */
    private static final float INCHES_PER_CENTIMETER = 0.3937f;

    /**
     * Conversion from KG to lb
     */
    private static final float POUNDS_PER_KILOGRAM = 2.20462f;

    /**
     *  Factor to apply for Millimeters floating point
     */
    private static final float MILLIMETERS_FLOAT = 10.0f;

    /**
     * Resource holding the descriptive name of the unit, used when the unit is to be displayed
     */
    private final int displayRes;

    /**
     * Resource holding the suffix for length measurements essentially inches or cm
     */
    private final int lengthRes;

    /**
     * Resource holding the suffix for weight units essentially pounds or kg
     */
    private final int weightRes;

    /**
     * Resource holding the suffix for length use on an edit box
     */
    private final int lengthResEdit;

    /**
     * Decimal format specification as string with no fraction digits
     */
    private static final DecimalFormat FORMAT_ZERO_DPS = new DecimalFormat("#");

    /**
     * Decimal format specification as a string with one fraction digit
     */
    private static final DecimalFormat FORMAT_ONE_DPS = new DecimalFormat("#.#");

    /**
     * <p>
     *     Decimal format specification as a string with one fraction digit
     *     which is always shown
     * </p>
     */
    private static final DecimalFormat FORMAT_ONE_DPS_FIXED = new DecimalFormat("0.0");

    /**
     * <p>
     *     Decimal format specification as a string with 2 digits after the decimal
     * </p>
     */
    private static final DecimalFormat FORMAT_TWO_DPS = new DecimalFormat("#.##");

    /**
     * <p>
     *     Decimal format specification as a string with two fraction digits
     *     which are always shown
     * </p>
     */
    private static final DecimalFormat FORMAT_TWO_DPS_FIXED = new DecimalFormat("0.00");

    /**
     * Creation of unit information for multiple type of representation (metric / imperial)
     * @param displayRes
     *  A string resource defining a descriptive name
     * @param lengthRes
     *  A suffix to be used on units of length
     * @param weightRes
     *  A suffix to be used on units of weight
     * @param lengthResEdit
     *  A suffix to be used on edit boxes
     */
    Unit(final int displayRes, final int lengthRes,
         final int weightRes, final int lengthResEdit){
        this.displayRes = displayRes;
        this.lengthRes = lengthRes;
        this.weightRes = weightRes;
        this.lengthResEdit = lengthResEdit;
    }

    /**
     * <p>
     *     In the spirit of enum as singleton the default Unit is stated here.
     * </p>
     * @return
     *  The default unit used when non is selected
     */
    public static Unit defaultUnit(){
        return METRIC;
    }

    /**
     * Creates a list of all the unit names as strings which are suitable for display
     * Suitable places for this are on a picker dialog
     *
     * @param res
     *  Resources for translating the names
     *
     * @return
     *  Array of all display names
     * @see Unit#getDisplayRes()
     */
    public static CharSequence[] valuesForDisplay(final Resources res){
        // One entry per constant in declaration order, so a picker index maps back to its unit
        // through Unit.values()[index].
        CharSequence[] items = new CharSequence[Unit.values().length];
        for (int index = 0; index < Unit.values().length; index++){
            items[index] = res.getString(Unit.values()[index].getDisplayRes());
        }
        return items;
    }

    /**
     * @return
     *  Resource which holds the descriptive name of the unit
     */
    public final int getDisplayRes() {
        return displayRes;
    }

    /**
     * @return
     *  Length measurement suffix e.g. " in "
     */
    public final int getLengthUnitSuffix(){
        return lengthRes;
    }

    /**
     * @return
     *  Edit suffix resource e.g. " in "
     */
    public final int getLengthUnitEditSuffix(){
        return lengthResEdit;
    }

    /**
     * @return
     *  Resource which holds the unit of weight, when being edited or as suffix for measurements e.g. " kg "
     */
    public final int getWeightUnitSuffix(){
        return weightRes;
    }

    /**
     * @param ctx
     *  Context provides the resource strings, string builder to construct the value
     *
     * @param value
     *  Metric value, converted to this unit before formatting
     *
     * @param fixedDecimals
     *  If true, a fixed number of decimal places is always shown
     *
     * @param includeUnits
     *  Appends the units for the measurement to the string, cm or inches
     * @return
     *  Formatted string based on the unit passed in.
     */
    public final String getFormattedLength(final Context ctx, final float value, boolean fixedDecimals, boolean includeUnits){
        final StringBuilder stringBuilder = new StringBuilder();
        final DecimalFormat format;
        
        // Metric shows up to one decimal place and imperial up to two. fixedDecimals picks the
        // fixed patterns that keep trailing zeros, so 12 cm shows "12.0" instead of "12".
        if(this == METRIC) {
            if (fixedDecimals) {
                format = FORMAT_ONE_DPS_FIXED;
            } else
                format = FORMAT_ONE_DPS;
        } else {
            if (fixedDecimals)
                format = FORMAT_TWO_DPS_FIXED;
            else
                format = FORMAT_TWO_DPS;
        }
        
        // The input is always metric and is converted here, before any rounding. For example, 30
        // cm * 0.3937 gives 11.811 in.
        float finalValue = wrapLength(value);
        
        if(this == IMPERIAL){
            
            // Round to the nearest quarter inch
            finalValue = Math.round(4 * finalValue) / 4.0f;
            // Continuing the example, round(4 * 11.811) = round(47.244) = 47, and 47 / 4 = 11.75,
            // which prints as "11.75" in either imperial pattern.
            stringBuilder.append(format.format(finalValue));
            
        } else {
            stringBuilder.append(format.format(finalValue));
        }
        
        // The edit suffix is used here, but both units pass the same resource for lengthRes and
        // lengthResEdit, so the text matches getLengthUnitSuffix().
        if(includeUnits)
            stringBuilder.append(ctx.getString(getLengthUnitEditSuffix()));
        
        
        return stringBuilder.toString();
        
    }

    /**
     * @param ctx
     *  Context provides the resource strings, string builder to construct the value
     *
     * @param value
     *  Metric value, converted to this unit before formatting
     *
     * @param fixedDecimals
     *  If true, two decimal places are always shown for metric weights
     *
     * @param includeUnits
     *  Appends the units for the measurement to the string, kg or lb
     * @return
     *  Formatted string based on the unit passed in.
     */
    public final String getFormattedWeight(final Context ctx, final float value, boolean fixedDecimals, boolean includeUnits){
        final StringBuilder stringBuilder = new StringBuilder();
        // The kg value is converted first. Imperial then shows whole pounds followed by ounces,
        // e.g. 2 kg * 2.20462 = 4.40924 lb, rounded to the nearest ounce, 4.4375 lb.
        final float finalValue = this == IMPERIAL ? Math.round(wrapWeight(value) * OZ_IN_POUND_FLOAT) / OZ_IN_POUND_FLOAT : wrapWeight(value);

        if(this == IMPERIAL){
            // Add the whole part
            stringBuilder.append(FORMAT_ZERO_DPS.format((int)finalValue));
        } else {
            // No conversion required just markup
            if(fixedDecimals) {
                stringBuilder.append(FORMAT_TWO_DPS_FIXED.format(finalValue));
            } else {
                stringBuilder.append(FORMAT_TWO_DPS.format(finalValue));
            }
        }

        if(includeUnits) {
            stringBuilder.append(ctx.getString(getWeightUnitSuffix()));
            // Imperial only: adds a space between the pound suffix and the ounce figure.
            if(this == IMPERIAL) stringBuilder.append(' ');
        }

        // If imperial then we're going to tack on the ounces part
        if(this == IMPERIAL) {
            // The fractional pound times 16 gives whole ounces, e.g. 0.4375 * 16 = 7. The ounces
            // and the oz suffix are added even when includeUnits is false.
            float ouncePart = finalValue - (int)finalValue;
            stringBuilder.append(FORMAT_ZERO_DPS.format(ouncePart * OZ_IN_POUND_FLOAT));
            stringBuilder.append(ctx.getString(R.string.ff_unit_weight_oz));
        }

        return stringBuilder.toString();
    }

    /**
     * Called to convert either an imperial number to metric (imperial input - metric out)
     * or the same number in metric (metric input - metric output)
     *
     * @see #unwrapWeight(float)
     *
     * @param value
     *  Value from the current unit which is to be converted for the purpose of database storage / API calls
     *
     * @return
     *  New value in the correct unit system
     *
     */
    public final float unwrapLength(final float value){

        float returnedVal;

        // Converts inches to centimetres for storage, e.g. 10 / 0.3937 gives about 25.4 cm. Any
        // unit without a case throws here, whereas wrapLength passes the value through.
        switch (this){
            case METRIC:
                returnedVal = value;
                break;
            case IMPERIAL:
                returnedVal = value / INCHES_PER_CENTIMETER;
                break;
            default:
                throw new RuntimeException("Not handled " + this);
        }

        return returnedVal;
    }

    /**
     * Called to convert either an imperial number to metric (imperial input - metric out)
     * or the same number in metric (metric input - metric output)
     *
     * @see #unwrapLength(float)
     *
     * @param value
     *  Value from the current unit which is to be converted for the purpose of database storage / API calls
     *
     * @return
     *  New value in the correct unit system
     *
     */
    public final float unwrapWeight(final float value){

        float returnedVal;

        // Converts pounds to kilograms, e.g. 10 lb / 2.20462 gives about 4.536 kg. Any unit
        // without a case throws.
        switch (this){
            case METRIC:
                returnedVal = value;
                break;
            case IMPERIAL:
                returnedVal = value / POUNDS_PER_KILOGRAM;
                break;
            default:
                throw new RuntimeException("Not handled " + this);
        }

        return returnedVal;
    }

    /**
     * Called when you want to display information currently in a metric system (e.g. when receiving an api update)
     *
     * @see #wrapWeight(float)
     *
     * @param valueMetric
     *  A value from the API, or database operations
     *
     * @return
     *  A value which is in this unit system
     */
    public final float wrapLength(final float valueMetric){

        float returnedVal;

        // Converts centimetres to inches for display. Any unit without a case gets the metric
        // value unchanged.
        switch (this) {
            case METRIC:
                returnedVal = valueMetric;
                break;
            case IMPERIAL:
                returnedVal = valueMetric * INCHES_PER_CENTIMETER;
                break;
            default:
                returnedVal = valueMetric;
                break;
        }

        return returnedVal;
    }

    /**
     * Called when you want to display information currently in a metric system (e.g. when receiving an api update)
     *
     * @see #wrapLength(float)
     *
     * @param valueMetric
     *  A value from the API, or database operations
     *
     * @return
     *  A value which is in this unit system
     */
    public final float wrapWeight(final float valueMetric){

        float returnedVal;

        // Converts kilograms to pounds for display, e.g. 2 kg gives 4.40924 lb. Any unit without a
        // case gets the value unchanged.
        switch (this) {
            case METRIC:
                returnedVal = valueMetric;
                break;
            case IMPERIAL:
                returnedVal = valueMetric * POUNDS_PER_KILOGRAM;
                break;
            default:
                returnedVal = valueMetric;
                break;
        }

        return returnedVal;
    }


    /**
     * <p>
     * Function for converting the separated values to floating point.
     * If the value is already metric, simple division required. If imperial then unwraping required.
     * </p>
     * @see #unwrapWeight(float)
     * @param wholeVal
     *  Whole part of the weight value
     *
     * @param decimalPart
     *  Hundredths of a kilogram for metric, ounces for imperial
     *
     * @return
     *  Value specified as a floating point number.
     */
    public final float convertWeightFromFieldsToFloat(final int wholeVal, final int decimalPart){

        float returnedValue;

        // Metric treats decimalPart as hundredths of a kilogram, so (3, 25) gives 3.25 kg. The
        // float casts stop integer division, which would turn 8 / 16 into 0.
        if(this == METRIC){
            returnedValue = (float)wholeVal + ((float)decimalPart / (float)Unit.DECIMAL_UNITS);
        } else {
            // Imperial treats decimalPart as ounces: (4, 8) is 4.5 lb, and 4.5 / 2.20462 gives
            // about 2.041 kg.
            returnedValue = unwrapWeight(wholeVal) + unwrapWeight((float)decimalPart / (float)Unit.OZ_IN_POUND);
        }

        return returnedValue;

    }

    /**
     * <p>
     * Function for converting a weight in kilograms into a whole value part
     * and the remaining ounces or edit boxes of decimal part.
     * </p>
     * <p>
     * If the format is metric the maths is simple, otherwise it is
     * more involved
     * </p>
     * @param kilograms
     *  The value assumed to be in KG
     *
     * @return
     *  Array of integers where the first element is the whole part
     *  Second element is the portion of decimal part
     */
    public final int[] convertWeightToFields(final double kilograms){

        // Both branches overwrite these starting values.
        int[] value = {1, 1};

        if(Unit.METRIC == this) {
            // Rounded to the nearest hundredth first, so a stored 1.15f (1.1499999) gives {1, 15}
            // and 3.257 kg gives {3, 26}.
            double hundredths = Math.round(kilograms * DECIMAL_UNITS);
            value[0] = (int) (hundredths / DECIMAL_UNITS);
            value[1] = (int) hundredths - (value[0] * DECIMAL_UNITS);
        } else {

            // This value needs to be in OZ to get the whole and remainder parts: pounds by the
            // same factor as wrapWeight, rounded to the nearest ounce
            double ozVal = Math.round(wrapWeight((float) kilograms) * OZ_IN_POUND);

            // For example, 2 kg gives 70.55 oz, rounded to 71; 71 / 16 gives 4 lb, then
            // 71 - 64 gives 7 oz, so the result is {4, 7}.
            value[0] = (int) (ozVal / OZ_IN_POUND);
            value[1] = (int) ozVal - (value[0] * OZ_IN_POUND);
        }

        return value;

    }

    /**
     * <p>
     * Function for converting the separated values to floating point.
     * If the value is already metric, simple division required. If imperial then unwraping required.
     * </p>
     * @see #unwrapLength(float)
     * @param wholeVal
     *  Whole part of the length value
     *
     * @param fractionalPart
     *  Millimeters for metric, fraction of an inch for imperial
     *
     * @return
     *  Value specified as a floating point number.
     */
    public final float convertLengthFromFieldsToFloat(final int wholeVal, final int fractionalPart){

        float returnedValue;

        // Metric treats fractionalPart as millimetres, so (12, 5) gives 12.5 cm. Imperial converts
        // each part from inches and sums the results.
        if(this == METRIC){
            returnedValue = (float)wholeVal + ((float)fractionalPart / MILLIMETERS_FLOAT);
        } else {
            returnedValue = unwrapLength(wholeVal) + unwrapLength((float)fractionalPart);
        }

        return returnedValue;

    }

    /**
     * <p>
     * Function for converting the separated values to floating point.
     * If the value is already metric, simple division required. If imperial then unwraping required.
     * </p>
     * @see #unwrapLength(float)
     * @param wholeVal
     *  Whole part of the length value
     *
     * @param fractionalPart
     *  Millimeters for metric, fraction of an inch for imperial
     *
     * @return
     *  Value specified as a floating point number.
     */
    public final float convertLengthFromFieldsToFloat(final int wholeVal, final float fractionalPart){

        float returnedValue;

        // Metric divides by 10 as in the int version. Imperial takes a fraction of an inch, such
        // as InchDecimals.getDecimals(): (10, .25f) is 10.25 in, which gives about 26.035 cm.
        if(this == METRIC){
            returnedValue = (float)wholeVal + (fractionalPart / MILLIMETERS_FLOAT);
        } else {
            returnedValue = unwrapLength(wholeVal) + unwrapLength(fractionalPart);
        }

        return returnedValue;

    }
}
