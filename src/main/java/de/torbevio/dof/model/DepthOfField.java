/*
 * Holds one depth-of-field result: focal length, f-number, distance, and the near and far limits,
 * each as a Double. getRangeString turns the two limits into display text. It switches the unit
 * separately for each limit and prints a localized word when the far limit is infinite. Every
 * constructor and setter wraps its value in a new Double, so no field is null after construction.
 */
package de.torbevio.dof.model;

import de.torbevio.dof.resource.AppProperties;
import de.torbevio.dof.resource.Messages;
import de.torbevio.dof.util.Util;

public class DepthOfField {
	
	/**
	 * Positive infinity.
	 */
	public final static double INFINITE = Double.POSITIVE_INFINITY;

	/**
	 * These null initializers are always replaced by a constructor; the package-private
	 * constructor uses NaN.
	 */
	private Double focalLength = null;
	private Double FNumber     = null;
	private Double distance    = null;
	private Double nearLimit   = null;
	private Double farLimit    = null;
	
	public DepthOfField(	double focalLength, double FNumber, double distance,
						double valueNearLimit, double valueFarLimit) {
		this.focalLength = new Double(focalLength);
		this.FNumber     = new Double(FNumber);
		this.distance    = new Double(distance);
		this.nearLimit   = new Double(valueNearLimit);
		this.farLimit    = new Double(valueFarLimit);
	}

	public DepthOfField(Double focalLength, Double FNumber, Double distance,
						  Double valueNearLimit, Double valueFarLimit) {
		this.focalLength  = new Double(focalLength.doubleValue());
		this.FNumber      = new Double(FNumber.doubleValue());
		this.distance     = new Double(distance.doubleValue());
		this.nearLimit    = new Double(valueNearLimit.doubleValue());
		this.farLimit     = new Double(valueFarLimit.doubleValue());
	}

	/**
	 * Puts NaN in every field; isInfinite returns false for NaN, because NaN compares unequal to
	 * everything.
	 */
	DepthOfField() {
		focalLength  = new Double(Double.NaN);
		FNumber 	 = new Double(Double.NaN);
		distance 	 = new Double(Double.NaN);
		nearLimit 	 = new Double(Double.NaN);
		farLimit     = new Double(Double.NaN);
	}

	public Double getFocalLength() {
		return focalLength;
	}

	public Double getFNumber() {
		return FNumber;
	}

	public Double getDistance() {
		return distance;
	}

	public Double getNearLimit() {
		return nearLimit;
	}

	public Double getFarLimit() {
		return farLimit;
	}

	/**
	 * Only positive infinity counts; a very large finite value or NaN returns false.
	 */
	public boolean isInfinite(Double distance) {
		return distance.doubleValue() == Double.POSITIVE_INFINITY;
	}

	public boolean isInfinite(double distance) {
		return distance == Double.POSITIVE_INFINITY;
	}

	public void setFocalLength(Double focalLength) {
		this.focalLength = new Double(focalLength.doubleValue());
	}

	public void setFocalLength(double focalLength) {
		this.focalLength = new Double(focalLength);
	}

	public void setFNumber(Double FNumber) {
		this.FNumber = new Double(FNumber.doubleValue());
	}

	public void setFNumber(double FNumber) {
		this.FNumber = new Double(FNumber);
	}

	public void setDistance(Double distance) {
		this.distance = new Double(distance.doubleValue());
	}

	public void setDistance(double distance) {
		this.distance = new Double(distance);
	}

	/**
	 * Only the far limit changes; the near limit and the other fields keep their values.
	 */
	public void setIsInfinite() {
		farLimit = new Double(Double.POSITIVE_INFINITY);
	}

	public void setNearLimit(Double nearLimit) {
		this.nearLimit = new Double(nearLimit.doubleValue());
	}

	public void setNearLimit(double nearLimit) {
		this.nearLimit = new Double(nearLimit);
	}

	public void setFarLimit(Double farLimit) {
		this.farLimit = new Double(farLimit.doubleValue());
	}

	public void setFarLimit(double farLimit){
		this.farLimit = new Double(farLimit);
	}

    public String getRangeString() {
        // The Double fields unbox here, which relies on them never being null.
        double  nearLimit                 = getNearLimit();
        double  farLimit                  = getFarLimit();
        boolean isInfinite                = isInfinite(farLimit);
        // The divisor, digit count and unit are chosen separately for each limit, so the two ends
        // may show different units.
        int     nearLimitDivisor          = getRangeStringDivisor(nearLimit);
        int     nearLimitDigitsPostComma  = getRangeStringDigitCountPostComma(nearLimit);
        int     farLimitDivisor           = getRangeStringDivisor(farLimit);
        int     farLimitDigitsPostComma   = getRangeStringDigitCountPostComma(farLimit);
        // A near limit of 850 prints as 85 followed by the DepthOfField.0 unit text; a far limit
        // of 12500 prints as 12.5 followed by the DepthOfField.1 text.
        String  nearLimitString           = Util.toString(nearLimit / nearLimitDivisor,
                                                          1, 50,
                                                          nearLimitDigitsPostComma,
                                                          nearLimitDigitsPostComma) +
                                            getRangeStringUnitString(nearLimit);
        String  infiniteString            = Messages.getString("DepthOfField.4");
        // The infinity check comes first, so positive infinity is never divided and formatted as a
        // number.
        String  farLimitString            = isInfinite
                                            ? infiniteString
                                            : Util.toString(farLimit / farLimitDivisor,
                                                            1, 10,
                                                            farLimitDigitsPostComma,
                                                            farLimitDigitsPostComma) +
                                              getRangeStringUnitString(farLimit);
        String  toString                  = Messages.getString("DepthOfField.3");

        return nearLimitString + toString + farLimitString;
    }

    /**
     * 1000 is the switch point: 999 is divided by 10 and 1000 by 1000. The same threshold picks
     * the digit count and the unit below, which keeps all three in step.
     */
    private static int getRangeStringDivisor(double value) {
        return value < 1000 ? 10 : 1000;
    }

    private static int getRangeStringDigitCountPostComma(double value) {
        return value < 1000 ? AppProperties.digitsPostCommaTableCentimeter :
                              AppProperties.digitsPostCommaTableMeter;
    }

    private static String getRangeStringUnitString(double value) {
        return value < 1000 ? Messages.getString("DepthOfField.0") :
                              Messages.getString("DepthOfField.1");
    }

}
