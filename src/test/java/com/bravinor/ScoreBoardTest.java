package com.bravinor;

import static com.bravinor.Apps.click;
import static com.bravinor.Apps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bravinor.catfree.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 5: Score Board lists the test's scores, best first; OK and Back return to the topic screen. */
public class ScoreBoardTest extends AppTest {
	public ScoreBoardTest(String app) {
		super(app);
	}

	/** Each row's name, with its score and from, in the board's order. */
	static Map<String, String[]> rows(Activity board) {
		GridView grid = (GridView) board.findViewById(R.id.gridView1);
		ListAdapter adapter = grid.getAdapter();
		Map<String, String[]> rows = new LinkedHashMap<String, String[]>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, grid);
			rows.put(((TextView) row.findViewById(R.id.grid_item_label)).getText().toString(), new String[] {
					((TextView) row.findViewById(R.id.grid_item_label_score)).getText().toString(),
					((TextView) row.findViewById(R.id.grid_item_label_from)).getText().toString() });
		}
		return rows;
	}

	private Activity topic(int button) throws Exception {
		click(Apps.launch(app), button);
		Activity index = Apps.next();
		Apps.settle(index);
		return index;
	}

	@Test
	public void listsTheScoresBestFirst() throws Exception {
		String url = (String) Apps.global(app, "AddToScoreBoardURL");
		String test = (String) Apps.global(app, "Topic5Id");
		String[][] scores = { { "low", "2" }, { "high", "9" }, { "mid", "5" } };
		for (String[] score : scores)
			Apps.call(url, "addScore", "testId", test, "user", score[0] + app.length(), "score", score[1]);
		Activity index = topic(R.id.btnindextopic5);
		click(index, R.id.btnscoreboard);
		Activity board = Apps.next();
		Map<String, String[]> rows = rows(board);
		List<Integer> order = new ArrayList<Integer>();
		for (String[] row : rows.values()) {
			order.add(Integer.parseInt(row[0]));
			assertTrue(row[1].length() > 0);
		}
		for (int i = 1; i < order.size(); i++)
			assertTrue(order.get(i - 1) >= order.get(i));
		assertTrue(rows.containsKey("mid" + app.length()));
		assertEquals(rows.keySet().iterator().next(), text(index, R.id.btnTopScorer));

		click(board, R.id.btnok);
		assertEquals(Apps.activity(app, "activity_index").getName(), Apps.started().getComponent().getClassName());
		board.onBackPressed();
		assertEquals(Apps.activity(app, "activity_index").getName(), Apps.started().getComponent().getClassName());
	}

	@Test
	public void scoreBoardWaitsForTheBoardToLoad() throws Exception {
		click(Apps.launch(app), R.id.btnindextopic5);
		ShadowPausedAsyncTask.overrideExecutor(task -> {
		});
		Activity index = Apps.next();
		click(index, R.id.btnscoreboard);
		assertNull(Apps.started());
		assertFalse(index.isFinishing());
	}

	@Test
	public void aTestWithoutScoresHasAnEmptyBoard() throws Exception {
		Activity index = topic(R.id.btnindextopic2);
		assertEquals("", text(index, R.id.btnTopScorer));
		click(index, R.id.btnscoreboard);
		assertTrue(rows(Apps.next()).isEmpty());
	}
}
