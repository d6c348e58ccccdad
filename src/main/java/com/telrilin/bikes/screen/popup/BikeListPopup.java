package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.components.bikes.BikeListGroup;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.util.Callbacks.Callback;

import java.util.List;

/**
 * Lists bikes from BIKE_LIST_KEY. A pick is passed to the listener from
 * SELECTED_BIKE_LISTENER_KEY, and then the popup hides.
 */
public class BikeListPopup extends FramedPopup {
  public static final String BIKE_LIST_KEY = "BIKE_LIST";
  public static final String SELECTED_BIKE_KEY = "SELECTED_BIKE";
  public static final String SELECTED_BIKE_LISTENER_KEY = "SELECTED_BIKE_LISTENER";
  
  // user interaction - generic bike selection handling
  private Callback<BikeSetup> bikeListener;
  
  // build bike list
	private BikeListGroup bikeList = ActorFactory.create(this, new BikeListGroup()).align(background2, CreateHelper.Align.CENTER).build();

	public BikeListPopup() {
		super(LocalizationManager.translate((short) 48), 1199, 500);
	}

	@Override
	protected void onHide() {
		super.onHide();
		
		// update and refresh bike list data
    List<BikeSetup> bikeData = this.getData(BIKE_LIST_KEY);
    
    // Only checked when assertions are enabled. Without SELECTED_BIKE_KEY, the list must also be
    // non-empty.
    assert bikeData != null;
		
    // update datasource
    bikeList.setBikes(bikeData);
    bikeList.refresh();
    
		// Installed anew each time the popup opens. The listener it calls is the field read at the
		// end of onHide.
		bikeList.setOnSelect(new Callback<BikeSetup>() {
			@Override 
			public void call(BikeSetup arg) { 
			  onSelect(arg);
			}
			
			/** Send selected bike to caller's callback and hide popup */
      private void onSelect(BikeSetup bike) {
        // send selected bike to listener
        if (bikeListener != null) {
          bikeListener.call(bike);
        }
        
        // player has made a selection - hide popup
        hide();
      }
		});

    // select the requested bike
    BikeSetup selectedBike = this.getData(SELECTED_BIKE_KEY);
    
    // An empty list with no selected bike throws here.
    if (selectedBike == null) {
      // default it to the first bike in the list
      selectedBike = bikeData.get(0);
    }
    
		bikeList.filterByBikeId(selectedBike);
		// May be null. A pick then only hides the popup.
		this.bikeListener = this.getData(SELECTED_BIKE_LISTENER_KEY);
	}
}
