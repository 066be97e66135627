/*
 * Computes the near and far limits of sharpness, the total depth of field and the hyperfocal
 * distance from stored lens and focus values, all in one length unit. Each setter validates its
 * input and returns false, leaving the state unchanged, when it rejects a value. setFocalLength
 * also raises the object distance so that it stays above the focal length. The f-number enters
 * every formula divided by the pupil magnification.
 */
package de.torbevio.dof.model;

public class DepthOfFieldCalculator {

	public final static double RECOMMENDED_MIN_FNumber = 0.7;
	
	public final static double RECOMMENDED_MAX_FNumber = 128;
	
	public final static double RECOMMENDED_MIN_CIRCLE_OF_CONFUSION = 0.0001;
	
	public final static double RECOMMENDED_MAX_CIRCLE_OF_CONFUSION = 1;
	
	public final static double RECOMMENDED_MIN_FOCAL_LENGTH = 1;
	
	public final static double RECOMMENDED_MAX_FOCAL_LENGTH = 5000;
	
    private double FNumber = 8;
    
    private double focalLength = 50;  
    
    private double objectDistance = 5000;
    
    /**
     * Zero until set. While it is zero, the near limit equals the object distance and the
     * hyperfocal distance is infinite, because its inner division is by zero.
     */
    private double circleOfConfusion = 0;  
    
    private double principalPlanesDistance = 0;

    private double pupilMagnification = 1;
    
	public static boolean isValidFocalLength(double focalLength) {
		return focalLength > 0;
	}
	
	public static boolean isValidObjectDistance(double objectDistance, double focalLength) {
		return objectDistance > focalLength;
	}

	public static boolean isValidFNumber(double FNumber) {
		return FNumber > 0;
	}

	public static boolean isValidCircleOfConfusion(double circleOfConfusion) {
		return circleOfConfusion > 0;
	}

	public static boolean isValidPupilMagnification(double magnification) {
		return magnification >= 0.1 && magnification <= 10;
	}

    /**
     * Uses the thin lens equation to get the image distance v = f·s/(s−f), then adds the principal
     * planes distance and the object distance. With f 50, s 5000 and d 0, v is about 50.505 and
     * the result about 5050.5. Out-of-range input returns 0.
     */
    public static double objectDistanceToFocusDistance(
                                        double objectDistance,
                                        double focalLength,
                                        double principalPlanesDistance) {
        if (focalLength >= objectDistance) {
            return 0;
        }
        if (    (focalLength            <= 0) ||
                (objectDistance         <= 0) ||
                (principalPlanesDistance < 0)) {
            return 0;
        }
        double imageDistance = (focalLength * objectDistance) /
                               (objectDistance - focalLength);
        return imageDistance + principalPlanesDistance + objectDistance;
    }

	public static double getMinimumObjectDistance(double focalLength) {
		return 2 * focalLength;
	}

	public static double getMinimumFocusDistance(double focalLength) {
		return 4 * focalLength + Double.MIN_VALUE;
	}

	public boolean setFocalLength(double focalLength) {
		if (!isValidFocalLength(focalLength)) {
			return false;
		}

		this.focalLength = focalLength;

		adjustObjectDistance();

		return true;
	}

	private void adjustObjectDistance() {
		// Keeps objectDistance strictly above focalLength, as isValidObjectDistance requires, by
		// moving it to the next double above the focal length.
		if (objectDistance < getMinimumValidObjectDistance(focalLength)) {
			objectDistance = getMinimumValidObjectDistance(focalLength);
		}
	}
	
	public static double getMinimumValidObjectDistance(double focalLength) {
		return Math.nextUp(focalLength);
	}

	public double getMinimumObjectDistance() {
		return Math.nextUp(focalLength);
	}

	public double getMaximumPrincipalPlanesDistance() {
		return focalLength * 1.5;
	}
	
	public boolean setObjectDistance(double objectDistance) {
		if (objectDistance < getMinimumObjectDistance()) {
			return false;
		}

		this.objectDistance = objectDistance;

		return true;
	}
	
	public boolean setObjectDistanceFromFocusDistance(double focusDistance) {
		// Let L be the focus distance minus the principal planes distance. L must exceed 4f, the
		// shortest object-to-image span, which is reached when object and image are both at 2f.
		// This keeps the square root's argument L·(L/4−f) positive.
		if (focusDistance - principalPlanesDistance <= 4 * focalLength) {
			return false;
		}
		setFocusDistance(focusDistance);
		return true;
	}

	// Solves the lens equation for the object distance, given the distance
	// from object to image minus the principal planes distance
	private void setFocusDistance(double focusDistance) {
		// Solves s² − L·s + L·f = 0 and takes the larger root. With f 50 and L 5050.5, the root
		// term is about 2474.7 and s about 5000.
		double wurzel = Math.sqrt(toSquare((focusDistance - principalPlanesDistance) / 2) -
							(focusDistance - principalPlanesDistance) * focalLength);
		objectDistance = (focusDistance - principalPlanesDistance) / 2 + wurzel;
	}

	public boolean setFNumber(double FNumber) {
		if (!isValidFNumber(FNumber)) {
			return false;
		}

		this.FNumber = FNumber;

		return true;
	}
	
	public boolean setCircleOfConfusion(double circleOfConfusion) {
		if (!isValidCircleOfConfusion(circleOfConfusion)) {
			return false;
		}

		this.circleOfConfusion = circleOfConfusion;

		return true;
	}

	public boolean setPrincipalPlanesDistance(double principalPlanesDistance) {
		if ((principalPlanesDistance < 0) || (principalPlanesDistance > getMaximumPrincipalPlanesDistance()) ) {
			return false;
		}

		this.principalPlanesDistance = principalPlanesDistance;

		return true;
	}
	
	public boolean setPupilMagnification(double magnification) {
		if (!isValidPupilMagnification(magnification)) {
			return false;
		}

		this.pupilMagnification = magnification;

		return true;
	}
	
	public double getFocalLength() {
		return focalLength;
	}

	public double getFNumber() {
		return FNumber;
	}

	public double getCircleOfConfusion() {
		return circleOfConfusion;
	}

	public double getObjectDistance() {
		return objectDistance;
	}

	public double getPupilMagnification() {
		return pupilMagnification;
	}

	public double getPrincipalPlanesDistance() {
		return principalPlanesDistance;
	}

	/**
	 * Example with f 50, N 8, c 0.03, magnification 1 and s 5000: N·c·(s−f) is 1188, so the near
	 * limit is 5000·2500/3688, about 3389.
	 */
	public double getNearLimit() {	
		return  (objectDistance * toSquare(focalLength)) /
				(toSquare(focalLength)  +
				((FNumber / pupilMagnification) * circleOfConfusion * (objectDistance - focalLength)));	     
	  }

	public double getFarLimit() {
	    double farLimit = 0;
	    // The denominator reaches zero exactly at the hyperfocal distance and turns negative
	    // beyond it. That case is skipped and 0 is returned, so callers use isInfinite to tell it
	    // apart from a real limit. For the example values the far limit is 12500000/1312, about
	    // 9527.
	    if (!isInfinite()) {
			farLimit = (objectDistance * toSquare(focalLength)) /
						(toSquare(focalLength) - ((FNumber / pupilMagnification) *
						                          circleOfConfusion *
						                          (objectDistance - focalLength)));
	    }
		return farLimit;
	  }

	  /**
	   * Gives far limit minus near limit in closed form, about 6138 for the example values. There
	   * is no hyperfocal check here, so at or beyond the hyperfocal distance the denominator is
	   * zero or negative.
	   */
	  public double getDepthOfField() {
		return (2 * (FNumber  / pupilMagnification) * circleOfConfusion * objectDistance *
			(objectDistance - focalLength)) /
			(toSquare(focalLength) - toSquare((FNumber / pupilMagnification) *
			circleOfConfusion * (objectDistance - focalLength) / focalLength));
	 }

	/**
	 * For the example values this is 50·(1 + 50/0.24), about 10467.
	 */
	public double getHyperfocalDistance() {
		return (focalLength * (1 + focalLength / 
						((FNumber / pupilMagnification) * circleOfConfusion)));
	}

	public boolean isInfinite() {
		return objectDistance >= getHyperfocalDistance();
	}

	private static double toSquare(double number) {
		return number * number;
	}
}
