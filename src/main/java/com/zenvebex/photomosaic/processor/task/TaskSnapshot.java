/*
 * An immutable view of a task's params, state and progress at one moment. Only the state and
 * progress are exposed through getters.
 */
package com.zenvebex.photomosaic.processor.task;

import com.zenvebex.photomosaic.processor.MosaicTaskParams;

public class TaskSnapshot {
    private MosaicTaskParams params;
    private TaskState state;
    private ProgressInfo info;

    public TaskSnapshot(MosaicTaskParams params, TaskState state, ProgressInfo info) {
        this.params = params;
        this.state = state;
        this.info = info;
    }

    public ProgressInfo getInfo() {
        return info;
    }

    public TaskState getState() {
        return state;
    }
}
