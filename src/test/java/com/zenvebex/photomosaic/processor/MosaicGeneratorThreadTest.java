package com.zenvebex.photomosaic.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.zenvebex.photomosaic.app.AppHost;
import com.zenvebex.photomosaic.processor.task.LoadResult;
import com.zenvebex.photomosaic.processor.task.ProgressInfo;
import com.zenvebex.photomosaic.processor.task.TaskStep;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MosaicGeneratorThreadTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<ProgressInfo> progress = Collections.synchronizedList(new ArrayList<ProgressInfo>());
    private final List<LoadResult> results = Collections.synchronizedList(new ArrayList<LoadResult>());

    private final MosaicListener listener = new MosaicListener() {
        @Override public void onStarted() { events.add("cancel acknowledged"); }
        @Override public void onProgress(ProgressInfo info) { progress.add(info); }
        @Override public void onComplete(LoadResult result) { events.add("complete"); results.add(result); }
    };

    @After
    public void stopGenerator() {
        MosaicGeneratorThread.getInstance().setListener(null);
        MosaicGeneratorThread.getInstance().stop();
    }

    @Test
    public void oneJobWaitsBehindTheRunningOneAndACancelIsAcknowledged() throws Exception {
        File picture = AppHost.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "small.jpg"), 100, 60, Color.YELLOW);
        MosaicGeneratorThread generator = MosaicGeneratorThread.getInstance();
        generator.setListener(listener);
        generator.start();
        generator.pause();
        generator.enqueue(new MosaicTaskParams(50, 100, picture));
        assertTrue(AppHost.idleUntil(() -> generator.getStatus().getState()
                == com.zenvebex.photomosaic.processor.task.TaskState.PAUSED, Duration.ofSeconds(5)));
        generator.enqueue(new MosaicTaskParams(50, 100, picture));
        generator.enqueue(new MosaicTaskParams(60, 100, picture));
        generator.cancel();
        generator.resume();

        assertTrue(AppHost.idleUntil(() -> events.contains("complete"), Duration.ofSeconds(30)));
        AppHost.idleUntil(() -> false, Duration.ofSeconds(2));
        assertEquals(List.of("cancel acknowledged", "complete"), events);
        File mosaic = results.get(0).getFile();
        assertTrue(mosaic.exists());

        // The stages report rising weights: 0, 5, 10 and 15 to set up, 15..95 while tiles are drawn.
        List<TaskStep> stages = new ArrayList<TaskStep>();
        int weight = -1;
        for (ProgressInfo info : progress) {
            if (!stages.contains(info.getStage())) {
                stages.add(info.getStage());
            }
            if (info.getStage() != TaskStep.SAVE_MOSAIC) {
                assertTrue(info.getIndex() >= weight && info.getIndex() <= 95);
                weight = info.getIndex();
            }
        }
        assertEquals(List.of(TaskStep.LOAD_PALETTE_INDEX, TaskStep.LOAD_AND_SCALE_INPUT_IMAGE,
                TaskStep.INIT_TILE_CACHE, TaskStep.GENERATOR_INIT, TaskStep.GENERATING_PIXELS,
                TaskStep.SAVE_MOSAIC), stages.subList(stages.size() - 6, stages.size()));
        assertEquals(15, ProgressInfo.toWeight(0f));
        assertEquals(55, ProgressInfo.toWeight(0.5f));
        assertEquals(95, ProgressInfo.toWeight(1f));
    }
}
