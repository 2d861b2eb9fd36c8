package barcode.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Grows a rectangle outward from a starting square until its border is free of black pixels,
 * then derives the four corner points of the enclosed black region.
 */
public final class AlignmentLocator {
    /**
     * These fields hold the starting square; findCorners works on local copies, so the locator can
     * be reused.
     */
    public final BitMatrix image;
    public final int width;
    public final int height;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * Creates a locator that starts from a square of the given size around a center point.
     *
     * @param image the matrix to search
     * @param allowance size of the initial search square
     * @param centerX x coordinate of the initial square's center
     * @param centerY y coordinate of the initial square's center
     */
    public AlignmentLocator(BitMatrix image, int allowance, int centerX, int centerY)  throws NotFoundException {
        this.image = image;
        height = image.d;
        width = image.a;

        // Integer halving: allowance 10 around (50, 50) gives left 45, right 55, top 45, bottom
        // 55, and allowance 11 gives the same square.
        int halfAllow = allowance / 2;
        left = centerX - halfAllow;
        right = centerX + halfAllow;
        top = centerY - halfAllow;
        bottom = centerY + halfAllow;

        // Right and bottom must be strictly below width and height, so every side of the square
        // indexes a real pixel.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance;
        }
    }

    /**
     * Creates a locator that starts from a square of size 10 at the center of the matrix.
     */
    public AlignmentLocator(BitMatrix image) throws NotFoundException {
        // With the 10-pixel square this fails when either dimension is under 11: a width of 10
        // puts right at 5 + 5 = 10.
        this(image, 10, image.a / 2, image.d / 2);
    }

    /**
     * Checks whether a horizontal or vertical line segment contains a black pixel.
     *
     * @param a Start coordinate of the segment.
     * @param b End coordinate of the segment, inclusive.
     * @param pos The fixed coordinate of the line (a y-value if horizontal, else an x-value).
     * @param horizontal See below.
     * @return <code>true</code> iff the segment contains a black pixel.
     *
     * <p>If <code>horizontal</code> is <code>true</code> this scans over X from a to b on the
     * row <code>y</code>=pos.
     *
     * <p>If <code>horizontal</code> is false this scans over Y from a to b on the column
     * <code>x</code>=pos.
     */
    public final boolean hasBlackOnLine(final int a, final int b, final int pos, final boolean horizontal) {
        final BitMatrix image = this.image;

        if (horizontal) {
            // Both ends are inclusive, so a equal to b tests one pixel and a greater than b tests
            // none.
            for (int x1 = a; x1 <= b; x1++) {
                if (image.d(x1, pos)) {
                    return true;
                }
            }
        } else {
            for (int y1 = a; y1 <= b; y1++) {
                if (image.d(pos, y1)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Expands the search rectangle until its border is white and returns the four corner points
     * of the black region inside it.
     *
     * @throws NotFoundException if the rectangle runs off the image, never touches a black pixel, or a corner
     *      cannot be found
     * @return four points describing the corners of the region
     */
    public final ResultPoint[] findCorners() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        int width = this.width;
        int height = this.height;

        // Push each side outward while its border line still contains black pixels,
        // until a full pass finds no black pixel on any border.
        boolean sizeExceeded = false;
        boolean foundBlackOnBorder = false;
        boolean leftIsConfirmed = false;
        boolean rightIsConfirmed = false;
        boolean topIsConfirmed = false;
        boolean bottomIsConfirmed = false;

        // True while the last pass moved some side across black; a pass with no black on any
        // border ends the loop.
        boolean allDone = true;

        while (allDone) {

            allDone = false;

            boolean scanRight = true;
            boolean scanBottom = true;
            boolean scanLeft = true;
            boolean scanTop = true;

            // Scan right while there's black points, or until the region is gone
            while ((scanRight || !rightIsConfirmed) && right < width) {
                scanRight = hasBlackOnLine(top, bottom, right, false);

                if (scanRight) {
                    allDone = true;
                    rightIsConfirmed = true;
                    right++;
                } else {
                    if (!rightIsConfirmed) {
                        right++;
                    }
                }
            }

            // The rectangle ran off the image.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }


            while ((scanBottom || !bottomIsConfirmed) && bottom < height) {
                scanBottom = hasBlackOnLine(left, right, bottom, true);

                if (scanBottom) {
                    allDone = true;
                    bottomIsConfirmed = true;
                    bottom++;
                } else {
                    if (!bottomIsConfirmed) {
                        bottom++;
                    }
                }
            }

            // Bounds check again
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            while ((scanLeft || !leftIsConfirmed) && left >= 0) {
                scanLeft = hasBlackOnLine(top, bottom, left, false);

                if (scanLeft) {
                    allDone = true;
                    leftIsConfirmed = true;
                    left--;
                } else {
                    if (!leftIsConfirmed) {
                        left--;
                    }
                }
            }

            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            while ((scanTop || !topIsConfirmed) && top >= 0) {
                scanTop = hasBlackOnLine(left, right, top, true);

                if (scanTop) {
                    allDone = true;
                    topIsConfirmed = true;
                    top--;
                } else {
                    if (!topIsConfirmed) {
                        top--;
                    }
                }
            }

            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            // Set only by a pass that got through all four sides without running off the image.
            if (allDone) {
                foundBlackOnBorder = true;
            }
        }

        // Fail if the rectangle ran off the image or its border never crossed a black pixel.
        if (sizeExceeded || !foundBlackOnBorder) {
            throw NotFoundException.getNotFoundInstance;
        }

        // The width of the rectangle bounds how far each corner search walks inward.
        int longSide = right - left;
        ResultPoint bottomLeftFinder = null;

        // Find the bottom-left corner:
        for (int d = 1; bottomLeftFinder == null && d < longSide; d++) {
            bottomLeftFinder = findBlackPoint(left, bottom - d, left + d, bottom);
        }

        if (bottomLeftFinder == null) {
            throw NotFoundException.getNotFoundInstance;
        }

        ResultPoint topLeftFinder = null;

        // ... and the top left corner
        for (int d = 1; topLeftFinder == null && d < longSide; d++) {
            topLeftFinder = findBlackPoint(left, top + d, left + d, top);
        }

        if (topLeftFinder == null)  throw NotFoundException.getNotFoundInstance;
        ResultPoint topRightFinder = null;
        
        // ... and the top right corner
        for (int d = 1; topRightFinder == null && d < longSide; d++) {
            topRightFinder = findBlackPoint(right, top + d, right - d, top);
        }

        if (topRightFinder == null)  throw NotFoundException.getNotFoundInstance;
        ResultPoint bottomRightFinder = null;

        // ... finally the bottom right
        for (int d = 1; bottomRightFinder == null && d < longSide; d++) {
            bottomRightFinder = findBlackPoint(right, bottom - d, right - d, bottom);
        }

        if (bottomRightFinder == null)  throw NotFoundException.getNotFoundInstance;
        

        // tlx holds the bottom-right x and tlx1 the top-left x; the returned order is top-left,
        // bottom-left, top-right, bottom-right.
        float tlx = bottomRightFinder.a;
        float blx = bottomLeftFinder.a;
        float trx = topRightFinder.a;
        float tlx1 = topLeftFinder.a;
        
        float t3 = bottomRightFinder.b;
        float t4 = bottomLeftFinder.b;
        float t5 = topRightFinder.b;
        float t6 = topLeftFinder.b;
        
        // Each point is shifted one pixel; which shifts apply depends on whether the bottom-right
        // x lies left of the image centre, e.g. below 50.0 for width 100.
        return tlx < width / 2.0f ? 
        		new ResultPoint[]{
        				new ResultPoint(tlx1 - 1.0f, t6 + 1.0f),
        				new ResultPoint(blx + 1.0f, t4 + 1.0f),
        				new ResultPoint(trx - 1.0f, t5 - 1.0f),
        				new ResultPoint(tlx + 1.0f, t3 - 1.0f)} 
        			:
        		new ResultPoint[]{
        				new ResultPoint(tlx1 + 1.0f, t6 + 1.0f),
        				new ResultPoint(blx + 1.0f, t4 - 1.0f),
        				new ResultPoint(trx - 1.0f, t5 + 1.0f),
        				new ResultPoint(tlx - 1.0f, t3 - 1.0f)};
    }

    /**
     * Walks from (fromX, fromY) toward (toX, toY) and returns the first black pixel met,
     * or null if there is none.
     */
    public final ResultPoint findBlackPoint(final float fromX, final float fromY, final float toX, final float toY) {

        float dx = fromX - toX;
        float dy = fromY - toY;

        float distance = (float) Math.sqrt(dx * dx + dy * dy);

        // A length of 0 skips the loop below, so the result is then null.
        final int length = com.google.zxing.common.detector.MathUtils.round(distance);
        final float xStep = (toX - fromX) / length;
        final float yStep = (toY - fromY) / length;

        final BitMatrix image = this.image;

        // Samples run from i = 0 to length - 1, so (fromX, fromY) is tested but (toX, toY) itself
        // never is.
        for (int i = 0; i < length; i++) {
            final int x = com.google.zxing.common.detector.MathUtils.round(fromX + i * xStep);
            final int y = com.google.zxing.common.detector.MathUtils.round(fromY + i * yStep);
            if (image.d(x, y)) {
                return new ResultPoint(x, y);
            }
        }

        return null;
    }
}
