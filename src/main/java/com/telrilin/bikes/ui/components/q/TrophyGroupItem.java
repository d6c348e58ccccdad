/*
 * Renders one row of a trophy list for a TrophyGroup. The row shows a translated title, the next
 * trophy's target value, its description, an icon row for all of the group's trophies and the next
 * trophy's reward. link pushes the group into the child actors and picks a value format based on
 * which group it is. accept, called with the row's position, sets the background shade. The fields
 * are built in declaration order, and each later actor is aligned against one built before it.
 */
package com.telrilin.bikes.ui.components.q;

import cm.common.gdx.api.screen.ScreenHelper;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.LeaderBoardApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.trophy.Trophy;
import com.telrilin.bikes.model.trophy.TrophyGroup;
import com.telrilin.bikes.ui.components.ResourceValueRow2;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.array.IndexConsumer;

public class TrophyGroupItem extends LinkModelGroup<TrophyGroup> implements IndexConsumer {
	private CCell background = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 130).untouchable().get();
	/**
	 * Field initializers run top to bottom, so background must come before every actor aligned to
	 * it; moving a field above its anchor would hand align an unset actor.
	 */
	private CLabel titleLabel = ActorFactory.create(this, Fonts.nulshock_27).color(0xFF8A00FF).align(background, CreateHelper.Align.TOP_LEFT, 20, -5).get();
	private CLabel valueLabel = ActorFactory.create(this, Fonts.nulshock_27).align(titleLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).get();
	private CLabel descriptionLabel = ActorFactory.create(this, Fonts.nulshock_21).contentAlign(CreateHelper.CAlign.TOP, CreateHelper.CAlign.LEFT).sizeInt(400, 80).align(background, CreateHelper.Align.TOP_LEFT, 20, -45).get();
	private TrophyIconRow trophyList= ActorFactory.create(this, new TrophyIconRow()).align(background, CreateHelper.Align.CENTER_RIGHT, -200, 0).get();
	private ResourceValueRow2 rewardView = ActorFactory.create(this, new ResourceValueRow2()).align(background, CreateHelper.Align.CENTER_RIGHT, -30,0).get();

	@Override
	public void link(TrophyGroup value) {
		TrophyGroup group = value;

		super.link(group);
		trophyList.linkTrophies(group.trophies);
	    titleLabel.setText(LocalizationManager.translate(group.nameId));

	    // When getNextTrophy returns null, only the value label is hidden; the reward view and
	    // description are left untouched.
	    Trophy nextTrophy = group.getNextTrophy();
	    if (nextTrophy != null) {        	
	    	switch (group) {
	    		case AGGRESSOR_GROUP: {
					// Ranks are counted from the end of EloRank.values(): with five ranks and a
					// value of 2 the index is 3. The value must therefore lie between 1 and the
					// rank count to stay in range.
					int i = EloRank.values().length - nextTrophy.getValue();
					EloRank rank = EloRank.values()[i];
					valueLabel.setText("(", GameApp.getService(LeaderBoardApi.class).getAwardId(rank), ")");
					break;				
				}
				case SPRINTER_GROUP:
	    		case LAUNCH_CONTROL_GROUP:
	    		case QUARTER_MILE_GROUP:
	    		case HALF_MILE_GROUP: {
	    			// Integer.MAX_VALUE is shown as 0.0 sec. Any other value is divided by 1000,
	    			// so 12345 becomes (12.345 sec).
	    			if(nextTrophy.getValue() == Integer.MAX_VALUE) {
	    				valueLabel.setText("(","0.0 sec)");
	    			} else {
	    				valueLabel.setText("(",  nextTrophy.getValue()/1000f, " sec)");
	    			}
					break;
				}    			 
				case MILEAGE_BONUS_GROUP: {
					// The value is divided by 1000 here as well, so 5000 displays as (5.0 miles).
					valueLabel.setText("(", nextTrophy.getValue()/1000f," miles)");
					break;
				}
				default:
	    			// Other groups show the value against the condition, such as (3/10) for a
	    			// value of 3 and a condition of 10.
	    			valueLabel.setText("(", nextTrophy.getValue(),"/",nextTrophy.condition,")");				    
	    	}	        
	        rewardView.setResource(nextTrophy.reward);
	        descriptionLabel.setText(nextTrophy.text);
	    } else {
	        ActorHelper.setVisible(false, valueLabel);    	
	    }
	}
	
	/**
	 * Repeats the steps of link, calling super.link directly rather than going through the
	 * overridden link.
	 */
	private void showNextTrophy(TrophyGroup group) {
		super.link(group);
		trophyList.linkTrophies(group.trophies);
	    titleLabel.setText(LocalizationManager.translate(group.nameId));
	
	    Trophy nextTrophy = group.getNextTrophy();
		if (nextTrophy != null) {        	
		    	switch (group) {
		    		case AGGRESSOR_GROUP: {
						int i = EloRank.values().length - nextTrophy.getValue();
						EloRank rank = EloRank.values()[i];
						valueLabel.setText("(", GameApp.getService(LeaderBoardApi.class).getAwardId(rank), ")");
						break;				
					}
					case SPRINTER_GROUP:
		    		case LAUNCH_CONTROL_GROUP:
		    		case QUARTER_MILE_GROUP:
		    		case HALF_MILE_GROUP: {
		    			if(nextTrophy.getValue() == Integer.MAX_VALUE) {
		    				valueLabel.setText("(","0.0 sec)");
		    			} else {
		    				valueLabel.setText("(",  nextTrophy.getValue()/1000f, " sec)");
		    			}
						break;
					}    			 
					case MILEAGE_BONUS_GROUP: {
						valueLabel.setText("(", nextTrophy.getValue()/1000f," miles)");
						break;
					}
					default:
		    			valueLabel.setText("(", nextTrophy.getValue(),"/",nextTrophy.condition,")");				    
		    	}	        
		        rewardView.setResource(nextTrophy.reward);
		        descriptionLabel.setText(nextTrophy.text);
		} else {
			ActorHelper.setVisible(false, valueLabel);    	
		}
	}
	
	
	/**
	 * Returns false at the first uncompleted trophy, so a group with an empty trophies array
	 * counts as complete.
	 */
	private static boolean isComplete(TrophyGroup group) {
		for (Trophy trophy : group.trophies) {
		    if (!trophy.completed()) {
		        return false;
		    }
		}
		return true;
	}
	
	/**
	 * Counts trophies whose completed() is true; an empty group gives 0.
	 */
	private static int countCompleted(TrophyGroup group) {
		int finished = 0;
		for (Trophy trophy : group.trophies) {
		    if (trophy.completed()) {
		        finished++;
		    }
		}
		return finished;
	}
	
	/**
	 * Even indices (0, 2, ...) get 0x0000007F and odd ones get 0x888787FF, so neighbouring rows
	 * differ.
	 */
	@Override
	public final void accept(int index) {
		// alternate row background color
		ActorHelper.setColor(index % 2 != 0 ? 0x888787FF : 0x0000007F, new CActor[]{background});
	}
}
