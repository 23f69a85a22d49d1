/*
 * Holds the page layout setup for four regions (top, left, bottom and center) as
 * LayoutUnitProperties objects. loadDefault builds them with fixed defaults after construction and
 * again on restore. Beside the units it keeps a current-area string (home, project, wiki or user)
 * that other beans set. It also keeps per-region collapsed and collapsible flags, which
 * loadDefault does not touch, and edit flags that listeners raise and cancelEdit lowers. Pages
 * read and write all of it through bean properties.
 */
package br.com.melraren.controller;

import br.com.melraren.model.LayoutUnitProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.inject.Named;

import org.apache.myfaces.extensions.cdi.core.api.scope.conversation.ViewAccessScoped;

@Named("layoutBean")
@ViewAccessScoped
public class LayoutController implements Serializable {

	private final String HOME_STATE = "home";
	private final String PROJECT_STATE = "project";
	private final String WIKI_STATE = "wiki";
	private final String USER_STATE = "user";

	/**
	 * These flags are separate from the colapsed and colapsible values inside the unit objects.
	 * They start false, since loadDefault never sets them.
	 */
	private boolean topCollapsed;
	private boolean topCollapsible;
	private boolean leftCollapsed;
	private boolean leftCollapsible;
	private boolean bottomCollapsed;
	private boolean bottomCollapsible;

	private boolean editLeft;
	private boolean editTop;
	private boolean editBottom;

	private LayoutUnitProperties topUnit;
	private LayoutUnitProperties leftUnit;
	private LayoutUnitProperties bottomUnit;
	private LayoutUnitProperties centerUnit;

	/**
	 * Holds the same four objects as the unit fields, in the order top, left, bottom, center. The
	 * unit setters replace only the field, not the entry here.
	 */
	private List<LayoutUnitProperties> units;

	private String currentState;
	
	@PostConstruct
	public void loadLayoutConfiguration() {		
		loadDefault();
	}

	public boolean isBottomCollapsed() {
		return bottomCollapsed;
	}

	public void setBottomCollapsed(boolean bottomCollapsed) {
		this.bottomCollapsed = bottomCollapsed;
	}

	public boolean isLeftCollapsed() {
		return leftCollapsed;
	}

	public void setLeftCollapsed(boolean leftCollapsed) {
		this.leftCollapsed = leftCollapsed;
	}

	public boolean isTopCollapsed() {
		return topCollapsed;
	}

	public void setTopCollapsed(boolean topCollapsed) {
		this.topCollapsed = topCollapsed;
	}

	public boolean isLeftCollapsible() {
		return leftCollapsible;
	}

	public void setLeftCollapsible(boolean leftCollapsible) {
		this.leftCollapsible = leftCollapsible;
	}

	public boolean isTopCollapsible() {
		return topCollapsible;
	}

	public void setTopCollapsible(boolean topCollapsible) {
		this.topCollapsible = topCollapsible;
	}

	public boolean isBottomCollapsible() {
		return bottomCollapsible;
	}

	public void setBottomCollapsible(boolean bottomCollapsible) {
		this.bottomCollapsible = bottomCollapsible;
	}

	public LayoutUnitProperties getTopUnit() {
		return topUnit;
	}

	public void setTopUnit(LayoutUnitProperties topUnit) {
		this.topUnit = topUnit;
	}

	public LayoutUnitProperties getBottomUnit() {
		return bottomUnit;
	}

	public void setBottomUnit(LayoutUnitProperties bottomUnit) {
		this.bottomUnit = bottomUnit;
	}

	public LayoutUnitProperties getLeftUnit() {
		return leftUnit;
	}

	public void setLeftUnit(LayoutUnitProperties leftUnit) {
		this.leftUnit = leftUnit;
	}

	public void editTopListener() {
		editTop = true;
	}

	public void editLeftListener() {
		editLeft = true;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	/**
	 * Returning null from an action keeps the user on the current view, and this method changes no
	 * state.
	 */
	public String apply() {
		return null;
	}

	/**
	 * Rebuilds every unit from defaults, dropping any edits made to the units, and sets the area
	 * back to home.
	 */
	public String restore() {
		loadDefault();
		return null;
	}

	public String getHOME_STATE() {
		return HOME_STATE;
	}

	public String getPROJECT_STATE() {
		return PROJECT_STATE;
	}

	public String getUSER_STATE() {
		return USER_STATE;
	}

	public String getWIKI_STATE() {
		return WIKI_STATE;
	}

	/**
	 * Creates new objects each time instead of resetting the old ones, so anything still holding
	 * the previous units keeps the old values.
	 */
	public void loadDefault() {
		topUnit = new LayoutUnitProperties();
		leftUnit = new LayoutUnitProperties();
		bottomUnit = new LayoutUnitProperties();
		centerUnit = new LayoutUnitProperties();

		units = new ArrayList<>();
		units.add(topUnit);
		units.add(leftUnit);
		units.add(bottomUnit);
		units.add(centerUnit);

		topUnit.setName("Top");
		topUnit.setColapsed(false);
		topUnit.setColapsible(false);
		topUnit.setResizable(true);
		// Height and max height are equal, so the top region can shrink down to 3 but never grow
		// past its default of 109.
		topUnit.setHeight("109");
		topUnit.setMaxHeight("109");
		topUnit.setMinHeight("3");

		centerUnit.setName("Center");
		centerUnit.setScrollable(true);
		centerUnit.setResizable(false);
		centerUnit.setColapsed(false);
		centerUnit.setColapsible(false);

		leftUnit.setName("Left");
		leftUnit.setColapsed(false);
		leftUnit.setColapsible(true);
		leftUnit.setResizable(false);
		leftUnit.setWidth("200");
		leftUnit.setScrollable(true);

		bottomUnit.setName("Bottom");
		bottomUnit.setColapsed(false);
		bottomUnit.setColapsible(false);
		bottomUnit.setResizable(true);
		// Follows the same pattern as the top: default and maximum 65, minimum 3.
		bottomUnit.setHeight("65");
		bottomUnit.setMaxHeight("65");
		bottomUnit.setMinHeight("3");

		currentState = HOME_STATE;
	}

	/**
	 * Matches a case-sensitive substring of the firing component's id, checking "top" before
	 * "left". An id like "topCancel" clears editTop, while "cancelTop" matches neither and changes
	 * nothing. editBottom is never cleared here.
	 */
	public void cancelEdit(ActionEvent event) {
		String caller = event.getComponent().getId();
		if (caller.contains("top")) {
			editTop = false;
		} else if (caller.contains("left")) {
			editLeft = false;
		}
	}

	public boolean isEditBottom() {
		return editBottom;
	}

	public void setEditBottom(boolean editBottom) {
		this.editBottom = editBottom;
	}

	public boolean isEditLeft() {
		return editLeft;
	}

	public void setEditLeft(boolean editLeft) {
		this.editLeft = editLeft;
	}

	public boolean isEditTop() {
		return editTop;
	}

	public void setEditTop(boolean editTop) {
		this.editTop = editTop;
	}

	public LayoutUnitProperties getCenterUnit() {
		return centerUnit;
	}

	public void setCenterUnit(LayoutUnitProperties centerUnit) {
		this.centerUnit = centerUnit;
	}

	public List<LayoutUnitProperties> getUnits() {
		return units;
	}

	public void setUnits(List<LayoutUnitProperties> units) {
		this.units = units;
	}

	public void prepareHome() {
		currentState = HOME_STATE;
	}
}
