package app.res.motion;

import android.graphics.Path;

/**
 * The path CurveHelper draws on. Its lineTo is the one of android.graphics.Path.
 */
public class PathBuilder extends Path {
}
