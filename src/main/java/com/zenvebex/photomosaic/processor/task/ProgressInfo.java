/*
 * An immutable progress report for a task stage, with a numeric weight, a fraction complete and a
 * message.
 */
package com.zenvebex.photomosaic.processor.task;

public class ProgressInfo {
    private TaskStep stage;
    private int weight;
    private String message;
    private float progress;

    public ProgressInfo(TaskStep stage, int weight, float progress, String message) {
        this.stage = stage;
        this.weight = weight;
        this.message = message;
        this.progress = progress;
    }

    /**
     * Maps progress 0..1 onto 15..95, truncating toward zero. For example, 0 gives 15, 0.5 gives
     * 55 and 1 gives 95.
     */
    public static int toWeight(float progress) {
        return (int) (80f * progress) + 15;
    }

    public float getProgress() {
        return progress;
    }

    public TaskStep getStage() {
        return stage;
    }

    public int getWeight() {
        return weight;
    }

    public String getMessage() {
        return message;
    }
}
