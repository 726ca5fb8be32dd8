/*
 * A SurfaceView that registers itself as its own holder's callback, so the camera passed in starts
 * its preview only when surfaceCreated runs. The changed and destroyed callbacks do nothing.
 */
package ixlalia.accelerometer;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview on its surface once the surface is there.
 */
public class cameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The camera given to the constructor; the tests read it to check that it is previewing or
     * released.
     */
    Camera mCamera;

    public cameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display is set before startPreview. An IOException is only logged, and the
            // preview then does not start.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.d("cameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
