/*
 * Runs camera setup as a foreground task: doTask normalizes the caption strings to five entries
 * and initializes the camera through CameraImpl, choosing face recognition for type three. Setup
 * is serialized across all instances by locking on the class. On success the callback is told
 * first and then the tag is handed to setPhotograph; failures only forward the message.
 */
package com.jh.utils.watermark;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.exception.JHException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraTask extends ForeGroundTask {

    private CameraImpl cameraImpl = CameraImpl.newInstance();
    private String[] strs;
    private int photograph_type = -1;
    private Object tag;
    private CameraTaskCallback callback;

    public CameraTask(int photograph_type, String[] itemstrs, Object tag, CameraTaskCallback callback) {
        this.photograph_type = photograph_type;
        this.strs = itemstrs;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        synchronized (CameraTask.class) {
            // Normalizes to five non-null strings, e.g. {"a", null} becomes {"a","","","",""}.
            // Arrays longer than five are left as they are, nulls included.
            if (strs == null) {
                strs = new String[]{"","","","",""};
            } else if(strs.length<=5){
                List<String> list = new ArrayList(Arrays.asList(strs));
                for (int i=0;i<5;i++){
                    if(list.size()>=i+1){
                        if (list.get(i) == null) {
                            // Removing then adding at the same index replaces the null in place,
                            // keeping the order of the other entries.
                            list.remove(i);
                            list.add(i,"");
                        }
                    }else {
                        list.add("");
                    }
                }
                strs = list.toArray(new String[]{});
            }
            if(photograph_type==ICameraService.PHOTOGRAPH_TYPE_THREE){
                cameraImpl.initCameraFaceRecognition(photograph_type, strs);
            }else {
                cameraImpl.initCamera(photograph_type, strs);
            }
        }
    }

    @Override
    public void success() {
        super.success();
        if (null != callback) {
            callback.success();
        }
        // Runs after the callback, so the callback hears of success before the photograph is set.
        cameraImpl.setPhotograph(tag);
    }

    @Override
    public void fail(String errorMsg) {
        super.fail(errorMsg);
        if (null != callback) {
            callback.fail(errorMsg);
        }
    }

    @Override
    protected boolean isCanMulInvoked() {
        return true;
    }

    @Override
    protected int getmTaskTragetCount() {
        return 1;
    }

    @Override
    protected String getmTaskTraget() {
        return "CameraTask";
    }

    public interface CameraTaskCallback {
        public void success();

        public void fail(String errorMsg);


    }
}
