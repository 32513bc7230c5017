/*
 * Calls lineTo on the given builder with start and zero.
 */
package app.res.motion;

public class CurveHelper {
  public void applyInitialOffset(float start, float mTempStart, float mTargetValue, PathBuilder mMotion) {
    mMotion.lineTo(start, 0.0F);
  }
}
