/*
 * Quick settings tile that opens SearchActivity with a flag telling it to show the search form
 * rather than searching with the defaults. Adding the tile marks it active.
 */
package net.gartanix.hvsearch;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import prefs.PrefKeys;

@TargetApi(Build.VERSION_CODES.N)
public class SearchTileService extends TileService {

    @Override
    public void onClick() {
        super.onClick();
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(PrefKeys.EXTRA_FROM_TILE, true);
        // A service has no task of its own, so the activity must start in a new one.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityAndCollapse(intent);
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        Tile tile = getQsTile();
        if(tile != null) {
            tile.setState(Tile.STATE_ACTIVE);
            tile.updateTile();
        }
    }
}
