/*
 * Lifecycle states a task can report in a TaskSnapshot.
 */
package com.zenvebex.photomosaic.processor.task;

public enum TaskState {
    READY, RUNNING, PAUSED
}
