/*
 * Fragment that shows the landing-page tiles in a grid and acts as the presenter's view.
 * onCreateView builds the grid and the presenter, and each onResume asks the presenter to load.
 * The presenter answers through onTilesReceived with the finished tile list.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.NetworkUtils;

import java.util.ArrayList;

public class LandingPageTilesFragment extends Fragment implements TilesView {
	private TilesAdapter adapter;
	private ProgressBar progressBar;
	private GridView tilesGrid;
	private LandingPageTilesPresenter presenter;

	public LandingPageTilesFragment() {
		new StringBuilder()
				.append(this.toString())
				.append(": LandingPageTilesFragment()");
	}

	@Override
	public void onTilesReceived(ArrayList<Tile> tiles) {
		new StringBuilder()
				.append(this.toString())
				.append(": onTilesReceived()");
		// A new adapter is built for each delivery, so tiles from a later resume replace the
		// earlier grid contents rather than merging with them.
		this.adapter = new TilesAdapter(this.getActivity(), new NetworkUtils());
		this.adapter.setTiles(tiles);
		this.adapter.notifyDataSetChanged();
		this.tilesGrid.setAdapter(this.adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		new StringBuilder()
				.append(this.toString())
				.append(": onCreateView()");
		View view = inflater.inflate(
				R.layout.landing_page_tiles_fragment_layout, container, false);
		this.tilesGrid = (GridView) view.findViewById(R.id.tiles_grid);
		this.progressBar = (ProgressBar) view
				.findViewById(R.id.tiles_grid_progress_bar);
		// The progress bar doubles as the grid's empty view, so it shows until an adapter with
		// tiles is set.
		this.tilesGrid.setEmptyView(this.progressBar);

		this.presenter = new LandingPageTilesPresenter(this.getActivity(), this);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		new StringBuilder()
				.append(this.toString())
				.append(": onPause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		new StringBuilder()
				.append(this.toString())
				.append(": onResume()");
		this.presenter.load();
	}
}
