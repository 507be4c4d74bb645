/*
 * Marker for the camera capture callbacks that UiRunnable reports to.
 */
package camera;

public interface CameraSessionCallback {}
