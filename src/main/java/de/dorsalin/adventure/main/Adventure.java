package de.dorsalin.adventure.main;

import de.dorsalin.adventure.actions.ActionScheduler;
import de.dorsalin.adventure.actions.custom.CallScriptedMethod;
import de.dorsalin.adventure.actions.custom.DeselectInventoryItem;
import de.dorsalin.adventure.actions.custom.PickUp;
import de.dorsalin.adventure.actions.custom.Walk;
import de.dorsalin.adventure.entity.character.AbstractCharacter;
import de.dorsalin.adventure.entity.character.NonPlayerCharacter;
import de.dorsalin.adventure.entity.hotspot.AbstractInteractiveHotspot;
import de.dorsalin.adventure.entity.item.Item;
import de.dorsalin.adventure.entity.prop.Prop;
import de.dorsalin.adventure.enums.CustomCursor;
import de.dorsalin.adventure.enums.State;
import de.dorsalin.adventure.io.ChapterReader;
import de.dorsalin.adventure.structure.Chapter;
import de.dorsalin.adventure.structure.StateManager;
import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.cursor.CursorManager;
import de.dorsalin.engine.cursor.GameCursor;
import de.dorsalin.engine.effect.ortho.ImageRenderer;
import de.dorsalin.engine.effect.ortho.ListMenuRenderer;
import de.dorsalin.engine.effect.ortho.OverlayImage;
import de.dorsalin.engine.effect.ortho.RectangleRenderer;
import de.dorsalin.engine.enums.Font;
import de.dorsalin.engine.enums.ShadowType;
import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.AbstractGroundMesh;
import de.dorsalin.engine.geometry.Point3D;
import de.dorsalin.engine.geometry.collision.CollisionFinder;
import de.dorsalin.engine.input.InputAction;
import de.dorsalin.engine.input.InputManager;
import de.dorsalin.engine.input.KeyBoardCamControls;
import de.dorsalin.engine.material.Color4f;
import de.dorsalin.engine.path.GridNode;
import de.dorsalin.engine.path.Path;
import de.dorsalin.engine.path.PathFinder;
import de.dorsalin.engine.util.Tools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

/**
 * Singleton game. The one instance is created when the class loads. The chapter is static and
 * stays null until a chapter is set. Input, menu and renderers are null until initResources runs.
 */
public class Adventure extends AbstractBaseGame {

	/** Holds Singleton instance. */
	private static Adventure instance = new Adventure(
			"Adventure (by Alex Example)", 100);

	/** Holds the active game chapter. */
	private static Chapter chapter = null;

	private String startChapter = null;

	private KeyBoardCamControls camControls = null;

	/** Reference to the input manager. */
	private static InputManager inputManager = null;

	private InputAction mouseBtnLeft = null;
	private InputAction mouseBtnMiddle = null;
	private InputAction mouseBtnRight = null;

	private InputAction keyEsc = null;
	private InputAction keyC = null;
	private InputAction keyF = null;

	/** Image renderer. */
	private ImageRenderer imageRenderer = null;

	/** Reference to image of selected inventory item. */
	private OverlayImage selecItemImg = null;

	/** For rendering the black bars in cutscenes. */
	private RectangleRenderer blackBarsRenderer = null;

	/** Renderer for the game menu. */
	private ListMenuRenderer gameMenu = null;

	/** The text message that is shown during loading of a chapter. */
	private String loadingInfo = "";

	/** Contains the ID of the original camera perspective. */
	private int backUpCamPersp = -1;

	/** The hotspot that triggered the close up mode. */
	private AbstractInteractiveHotspot closeUpHotSpot = null;

	/** The state to return to when leaving the menu. */
	private State stateBackup = State.MENU;

	/** The currently selected shadow type. */
	private ShadowType shadowType = ShadowType.NO_SHADOWS;

	/**
	 * Private Constructor that inits the engine with the given window title
	 * and frame rate limit.
	 * 
	 * @param title
	 *            of the window
	 * @param maxFps
	 *            maximum frames per second
	 */
	private Adventure(String title, int maxFps) {
		super(title, maxFps);
	}

	/**
	 * Retrieves the singleton instance of the game.
	 * 
	 * @return singleton instance of the game
	 */
	public static Adventure getInstance() {
		return instance;
	}

	/**
	 * Sets the text message shown while the game is in loading state.
	 * 
	 * @param text
	 */
	public void setLoadingInfoText(String text) {
		this.loadingInfo = text;
	}

	/**
	 * Sets the camera perspective to return to when leaving close up mode.
	 * 
	 * @param perspId
	 */
	public void setBackupCamPersp(int perspId) {
		backUpCamPersp = perspId;
	}

	/**
	 * Remembers the hotspot that triggered the close up mode.
	 * 
	 * @param hs
	 */
	public void setHotSpotThatTriggeredCloseUpMode(AbstractInteractiveHotspot hs) {
		closeUpHotSpot = hs;
	}

	/**
	 * Leaves close up mode by simulating a left click at the screen border.
	 */
	public void abortCloseUpMode() {
		// (10, 300) lies in the 50-pixel left strip that update treats as an exit click in
		// close-up mode. The press is handled on the next update, and only if the mouse is not
		// over the inventory.
		inputManager.setMouseLocation(10, 300);
		mouseBtnLeft.press();
	}

	public ShadowType getShadowType() {
		return shadowType;
	}

	public void setShadowType(ShadowType type){
		shadowType = type;
	}
	
	/***
	 * Shows the info text with set font.
	 */
	public void showLoadingInfo(final String backgroundImage) {

		Thread loadingInfoThread = new Thread(new Runnable() {

			public void run() {
				BufferedImage img = null;

				// A null path or an unreadable file leaves img null, and then only the text bar is
				// painted.
				if (backgroundImage != null) {
					try {
						img = ImageIO.read(new File(backgroundImage));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// create() gives a separate Graphics2D, so the stroke and colours set here do not
				// touch the canvas's own. It is disposed after the loop.
				Graphics2D g = (Graphics2D) Adventure.getInstance()
						.getOGLCanvas().getGraphics().create();
				g.setStroke(new BasicStroke(2));

				// while in loading state, paint some info text
				while (StateManager.getInstance().equals(State.LOADING)) {

					if (img != null) {
						g.drawImage(img, 0, 0, Camera.getInstance()
								.getViewPort().getWidth(), Camera.getInstance()
								.getViewPort().getHeight(), null);
					}

					g.setBackground(Color.BLACK);
					g.setColor(Color.BLACK);
					// Bar and text follow the current viewport size. With a height of 600 the
					// black bar covers y 565 to 584 and the text baseline sits at y 560.
					g.fillRect(2,
							Camera.getInstance().getViewPort().getHeight() - 35,
							Camera.getInstance().getViewPort().getWidth() - 2,
							20);
					g.setColor(Color.WHITE);
					g.drawString(loadingInfo,
							10,
							Camera.getInstance().getViewPort().getHeight() - 40);

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

				g.dispose();
			}
		});

		loadingInfoThread.start();

	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) {

		// update and draw use these actions and renderers without null checks, so they must exist
		// before the first frame.
		inputManager = new InputManager(getOGLCanvas());
		camControls = new KeyBoardCamControls(inputManager);

		imageRenderer = new ImageRenderer();

		// black rect for cutscenes
		blackBarsRenderer = new RectangleRenderer(
				new Color4f(0.0f, 0.0f, 0.0f, 1.0f));

		/***
		 * Setup input actions
		 */
		mouseBtnLeft = new InputAction("left click", 1);
		mouseBtnMiddle = new InputAction("middle press");
		mouseBtnRight = new InputAction("right click", 1);

		// left, middle and right mouse button
		inputManager.assignMouse(mouseBtnLeft, 6);
		inputManager
				.assignMouse(mouseBtnMiddle, 7);
		inputManager
				.assignMouse(mouseBtnRight, 8);

		keyEsc = new InputAction("Quit", 1);
		inputManager.assignKey(keyEsc, KeyEvent.VK_ESCAPE);

		keyC = new InputAction("switch camera",
				1);
		inputManager.assignKey(keyC, KeyEvent.VK_C);

		keyF = new InputAction("show fps", 1);
		inputManager.assignKey(keyF, KeyEvent.VK_F);

		// no mouse cursor visible - custom cursors are showing instead
		inputManager.setCursor(InputManager.INVISIBLE_CURSOR);

		// init cursors
		CursorManager.getInstance().addCursor(
				new GameCursor(CustomCursor.NORMAL, "cursors/cursor_normal.png"));

		CursorManager.getInstance().addCursor(
						new GameCursor(CustomCursor.TALK, "cursors/cursor_talk.png"));

		CursorManager.getInstance().addCursor(
						new GameCursor(CustomCursor.PICK_UP, "cursors/cursor_pick.png"));

		CursorManager.getInstance().addCursor(
						new GameCursor(CustomCursor.USE, "cursors/cursor_use.png"));

		CursorManager.getInstance().addCursor(
						new GameCursor(CustomCursor.LEAVE, "cursors/cursor_leave.png"));

		CursorManager.getInstance().addCursor(
						new GameCursor(CustomCursor.NO_ACTION_POSSIBLE,
								"cursors/cursor_no_action.png"));

		// init main menu
		gameMenu = new ListMenuRenderer(0, 0, 20, 40, new Color4f(0.5f, 0.7f,
				0.3f, 1.0f), new Color4f(1, 0, 0, 1), new Color4f(0f, 0f, 0f,
				0.65f), Font.TIMES_ROMAN_24);
		gameMenu.add("Start new game", "new");
		gameMenu.add("Options", "options");
		gameMenu.add("Load a game", "load");
		gameMenu.add("Save the game", "save");
		gameMenu.add("Quit game", "quit");
	}

	@Override
	public void update(long elapsedTime) {

		if (keyF.isPressed()) {
			if (!Adventure.getInstance().isSetDisplayFPS()) {
				Adventure.getInstance().setDisplayFPS(true);
			} else {
				Adventure.getInstance().setDisplayFPS(false);
			}
		}

		boolean isInCloseUpMode = StateManager.getInstance().equals(
				State.CLOSE_UP);

		// Esc toggles the menu: entering remembers the current state and leaving restores it.
		// stateBackup starts as MENU, so Esc in the menu before a game has started stays in the
		// menu.
		if (keyEsc.isPressed()) {
			if (StateManager.getInstance().equals(State.MENU)) {
				StateManager.getInstance().setState(stateBackup); 
			} else {
				stateBackup = StateManager.getInstance().getState();
				StateManager.getInstance().setState(State.MENU);
			}
		}

		if (StateManager.getInstance().equals(State.MENU)) {
			if (mouseBtnLeft.isPressed()) {

				// The click is consumed before the lookup, so an entry acts once per press. A
				// click off the menu returns without further work.
				mouseBtnLeft.reset();

				String selectedEntry = gameMenu.getEntryId(
						inputManager.getMouseX(), inputManager.getMouseY());
				if (selectedEntry == null)
					return;

				// The two menus use different entry ids, so at most one of these handlers acts on
				// a click.
				handleMainMenu(selectedEntry);
				handleOptionsMenu(selectedEntry);
			}

			return;
		}

		if (chapter != null) {
			chapter.update(elapsedTime);
		}

		ActionScheduler.getInstance().update(elapsedTime);

		// camera keys act only while the player has control
		if (StateManager.getInstance().equals(State.NORMAL)) {
			handleCameraControls(elapsedTime);
		}

		// setActiveChapter leaves LOADING in stateBackup as a one-frame marker. The first in-game
		// frame drops any left click still registered and puts the backup back to MENU.
		if(stateBackup.equals(State.LOADING)) {
			mouseBtnLeft.reset();
			stateBackup = State.MENU;
		}
		
		if (mouseBtnLeft.isPressed()) {
			
			mouseBtnLeft.reset();
			
			if (StateManager.getInstance().equals(State.NORMAL)) {

				handleInventory();

				// Order decides what a click means. handleInventory first selects an item clicked
				// in the inventory, then talk, use and pick-up are tried, and only a click none of
				// them takes makes the player walk. handleTalk refuses while an item is selected,
				// so with an item in hand a click on a character falls through to use.
				if (handleTalk()) {
				} else if (handleUse()) {
				} else if (handlePickUp()) {
				} else {
					handleWalk();
				}

			} else if (StateManager.getInstance().equals(State.TALK)) {
				// when in talk mode and left button is pressed, we remove the first
				// action in the action scheduler
				ActionScheduler.getInstance().removeFirst();
			} else if (StateManager.getInstance().equals(State.CINEMATIC)) {
				// when in cutscene mode we remove the first action in the action
				// scheduler
				ActionScheduler.getInstance().removeFirst();
			} else if (StateManager.getInstance().equals(State.SHOW_SCREEN)) {
				// when the full screen image view is active, left click can be
				// interpreted as a call to remove the action
				ActionScheduler.getInstance().removeFirst();
			} else if (StateManager.getInstance().equals(State.NO_INPUT_CINEMATIC)) {
				// nothing to do
			} else if (StateManager.getInstance().equals(State.MAP)) {
				// when in map mode one can still use items and hotspots
				handleInventory();
				handleUseInMapMode();
			} else if (StateManager.getInstance().equals(State.CLOSE_UP)) {
				int x = inputManager.getMouseX();
				int y = inputManager.getMouseY();
				int w = Camera.getInstance().getViewPort().getWidth();
				int h = Camera.getInstance().getViewPort().getHeight();
				
				// Close-up mode is left by a click within 50 pixels of the left, right or bottom
				// edge. The left strip counts only when the mouse is not over the inventory. With
				// an 800x600 viewport that is x < 50, x >= 750 or y >= 550.
				if(((!chapter.getActiveRoom().getPlayer().getInventory().isMouseInInventory() 
						&& x >= 0 && x < 50)) || 
						(x <= w && x >= w - 50) || 
						(y <= h && y >= h - 50)) {
					// leaving close up mode
					StateManager.getInstance().setState(State.NORMAL);
					chapter.getActiveRoom().getPlayer().getMesh().setDrawingEnabled(true);
					Camera.getInstance().setToCameraPerspective(backUpCamPersp);
					closeUpHotSpot.setEnabled(true);
					return;
				}
				handleInventory();
				if(handleUse()) { 
					//nothing to do
				} else if(handlePickUp()) {
					// nothing to do
				}
			}
		}

		if (mouseBtnRight.isPressed()) {

			mouseBtnRight.reset();
			
			if (StateManager.getInstance().equals(State.NORMAL)) {
				// With an item selected handleLookAt does nothing and the item is then deselected.
				// The first right click drops the held item, and only a second one looks.
				handleLookAt();
				if (selecItemImg != null) {
					chapter.getActiveRoom().getPlayer().getInventory()
							.setSelectedInventoryItem(null);
					selecItemImg = null;
				}
			} else if (StateManager.getInstance().equals(State.TALK)) {
				// --- this shall not be possible during talking
			} else if (StateManager.getInstance().equals(State.CINEMATIC)) {
				// --- this shall not be possible during cutscene
			} else if (StateManager.getInstance().equals(State.CLOSE_UP)
					|| StateManager.getInstance().equals(State.MAP)) {
			
				handleLookAt();
				if (selecItemImg != null) {
					chapter.getActiveRoom().getPlayer().getInventory()
							.setSelectedInventoryItem(null);
					selecItemImg = null;
				}
		
			} else if (StateManager.getInstance().equals(State.NO_INPUT)) {
				// --- nothing to do!
			}
		}

		if(mouseBtnMiddle.isPressed() && 
				(StateManager.getInstance().equals(State.NORMAL) || 
						StateManager.getInstance().equals(State.CLOSE_UP) || 
								StateManager.getInstance().equals(State.MAP)) ) {
			handlePOIHighlighting();
		}

		if (mouseBtnRight.isPressed()) {
			if (selecItemImg != null) {
				selecItemImg = null;
			}
		}

		// The state is forced back to CLOSE_UP if it held at the start of the frame, undoing any
		// change made by the scheduler or the click handlers above. Only the border-click exit,
		// which returns early, leaves close-up mode through a click.
		if (isInCloseUpMode) {
			StateManager.getInstance().setState(State.CLOSE_UP);
		}

		// Both buttons are cleared at the end of every frame, so a click that no branch above
		// consumed does not carry into the next frame. The middle button is not reset here, so
		// highlighting repeats each frame while it reports pressed.
		mouseBtnLeft.reset();
		mouseBtnRight.reset();
		
		// A null state falls back to NORMAL.
		if (StateManager.getInstance().getState() == null) {
			StateManager.getInstance().setState(State.NORMAL);
		}
		
		handleCursor();
	}

	/**
	 * 
	 * @param selectedEntry
	 */
	private void handleMainMenu(String selectedEntry) {
		if (selectedEntry.equals("new")) {
			setActiveChapter(startChapter);
		}

		// Lists the current shadow type as the only option above the back entry.
		if (selectedEntry.equals("options")) {
			gameMenu.clear();
			switch(shadowType) {
				case NO_SHADOWS: gameMenu.add("Shadow type: No shadows", "no shadows");
								 break;
				case SHADOW_MATRIX: gameMenu.add("Shadow type: Shadow matrix", "shadow matrix");
				 					break;
				case SHADOW_MAP: gameMenu.add("Shadow type: Shadow map (experimental!)", "shadow map");
				 break; 
				default:
				 break;
			}
			gameMenu.add("Back to main menu", "back to main");
		}

		if (selectedEntry.equals("quit")) {
			stop();
		}

		if (selectedEntry.equals("back to main")) {
			gameMenu.clear();
			gameMenu.add("Start new game", "new");
			gameMenu.add("Options", "options");
			gameMenu.add("Load a game", "load");
			gameMenu.add("Save the game", "save");
			gameMenu.add("Quit game", "quit");
		}
	}

	/**
	 * 
	 * @param selectedEntry
	 */
	private void handleOptionsMenu(String selectedEntry) {
		// Clicking the shadow entry cycles the type: no shadows, then shadow matrix, then shadow
		// map, then back. The clicked id names the current type, and the handler switches to the
		// next one and rebuilds the list.
		if(selectedEntry.equals("no shadows")) {
			gameMenu.clear();
			shadowType = ShadowType.SHADOW_MATRIX;
			gameMenu.add("Shadow type: Shadow matrix", "shadow matrix");
			gameMenu.add("Back to main menu", "back to main");
		}
		
		if(selectedEntry.equals("shadow matrix")) {
			gameMenu.clear();
			shadowType = ShadowType.SHADOW_MAP;
			gameMenu.add("Shadow type: Shadow map (experimental!)", "shadow map");
			gameMenu.add("Back to main menu", "back to main");
		}
		
		if(selectedEntry.equals("shadow map")) {
			gameMenu.clear();
			shadowType = ShadowType.NO_SHADOWS;
			gameMenu.add("Shadow type: No shadows", "no shadows");
			gameMenu.add("Back to main menu", "back to main");
		}
	}
	
	@Override
	public void draw(GL gl) {

		/***
		 * Draw 3D
		 */
		if (chapter != null) {
			chapter.draw(gl);
		}

		/***
		 * Draw 2D
		 */
		if (StateManager.getInstance().equals(State.CINEMATIC)
				|| StateManager.getInstance().equals(State.NO_INPUT_CINEMATIC)
				|| StateManager.getInstance().equals(State.NO_INPUT)
				|| StateManager.getInstance().equals(State.SHOW_SCREEN)) {
			// mouse cursor not needed
		} else {
			CursorManager.getInstance().draw(gl, inputManager.getMouseX(),
					inputManager.getMouseY());
			if (selecItemImg != null
					&& !StateManager.getInstance().equals(State.MENU)) {

				// The held item image is drawn offset by the cursor's size, down and right of the
				// cursor, and not while the menu is open.
				imageRenderer.drawImage(inputManager.getMouseX()
						+ CursorManager.getInstance().getCurrCursor()
								.getWidth(), inputManager.getMouseY()
						+ CursorManager.getInstance().getCurrCursor()
								.getHeight(), selecItemImg);
			}
		}

		// The menu is drawn before the cursor so the cursor stays on top.
		if (StateManager.getInstance().equals(State.MENU)) {
			gameMenu.draw(inputManager.getMouseX(), inputManager.getMouseY());
			CursorManager.getInstance().draw(gl, inputManager.getMouseX(),
					inputManager.getMouseY());
		}

		if (StateManager.getInstance().equals(State.CINEMATIC)
				|| StateManager.getInstance().equals(State.NO_INPUT_CINEMATIC)) {
			// Each black bar is 10% of the viewport height, truncated to int. With a height of 600
			// the bars cover y 0 to 59 and 540 to 599.
			blackBarsRenderer.drawRectangle(0, 0, Camera.getInstance()
					.getViewPort().getWidth(), (int) (Camera.getInstance()
					.getViewPort().getHeight() * 0.1f));

			blackBarsRenderer.drawRectangle(0, Camera.getInstance()
					.getViewPort().getHeight()
					- (int) (Camera.getInstance().getViewPort().getHeight() * 0.1f),
					Camera.getInstance().getViewPort().getWidth(),
					(int) (Camera.getInstance().getViewPort().getHeight() * 0.1f));
		}

		if (StateManager.getInstance().equals(State.SHOW_SCREEN)) {
		}

		if (StateManager.getInstance().equals(State.MAP)) {
		}

		ActionScheduler.getInstance().draw(gl);

		// The cursor goes back to NORMAL after every draw. A cursor chosen by handleCursor during
		// update therefore holds for one frame only, and falls back to NORMAL when nothing is
		// hovered.
		CursorManager.getInstance().setCursor(CustomCursor.NORMAL);
	}

	/**
	 * Sets an active chapter.
	 * 
	 * @param pathToIniFile
	 */
	public void setActiveChapter(String pathToIniFile) {

		// LOADING is set before the chapter is read, so the loop in showLoadingInfo keeps painting
		// during the blocking read.
		StateManager.getInstance().setState(State.LOADING);

		chapter = new ChapterReader().readChapter(pathToIniFile, inputManager);
		
		stateBackup = State.LOADING;
		
		StateManager.getInstance().setState(State.NORMAL);
		
		// The held item image belongs to the previous chapter's inventory.
		selecItemImg = null;

		System.gc();

		resetElapsedTime();
	}

	/**
	 * Retrieves the active game chapter.
	 */
	public Chapter getActiveChapter() {
		return chapter;
	}

	/**
	 * Lets the player walk to the clicked character or ground position.
	 */
	private void handleWalk() {
		// if we are walking, we are not interested in things beyond the player
		if (!chapter.getActiveRoom().getPlayer().getInventory()
				.isMouseInInventory()) {

			AbstractGroundMesh ground = chapter.getActiveRoom().getGround();

			Point3D dest = null;

			// first alternative: walking to char
			loop: for (NonPlayerCharacter c : chapter.getActiveRoom()
					.getCharacters()) {
				if (c.isEnabled()
						&& c.getMesh()
								.getBoundingVolume()
								.isWithinFrustum(
										Camera.getInstance().getFrustum())) {
					if (c.getMesh().isOccluded()) {
						continue loop;
					}

					Point3D mouseOnMesh = c.getMesh().getMouseOverMesh(
							inputManager.getMouseX(), inputManager.getMouseY());
					if (mouseOnMesh != null && !mouseOnMesh.isOccluded()) {

						// set a new path for the player
						Path path = PathFinder.getPath(
								chapter.getActiveRoom().getPlayer().getMesh()
										.getPosition(), mouseOnMesh,
								ground.getSearchGrid());

						// A new click cancels whatever walk or script is still queued before the
						// new sequence is added.
						ActionScheduler.getInstance().clear();

						// ... that will be walked
						Walk walk = new Walk(chapter.getActiveRoom()
								.getPlayer(), path, 0.005f, "walk");
						ActionScheduler.getInstance().add(walk);

						return;
					}
				}
			}

			// second alternative: clicks on props block walking
			loop: for (Prop prop : chapter.getActiveRoom().getProps()) {

				if (prop.getMesh() instanceof AbstractGroundMesh) {
					continue loop;
				}

				if (prop.getMesh().getPosY() < chapter.getActiveRoom()
						.getGround().getPosY()) {
					break loop;
				}

				// clicked on a prop, so don't walk to the floor behind it
				if (CollisionFinder.getPointOfIntersection(
						prop.getMesh().getBoundingVolume(),
						Tools.createLineFromScreenCoords(
								inputManager.getMouseX(),
								inputManager.getMouseY())) != null
						&& CollisionFinder.getPointOfIntersection(prop.getMesh(), inputManager
								.getMouseX(), inputManager.getMouseY()) != null) {

					return;
				}

			}

			// standard: walk to normal floor
			if (ground != null) {
				dest = CollisionFinder.getPointOfIntersection(ground,
						inputManager.getMouseX(), inputManager.getMouseY());

				if (dest != null) {

					GridNode cell = ground.getSearchGrid().getGridNode(dest.x,
							dest.z);

					// no path if destination lies outside of the grid
					if (cell == null) {
						return;
					}
					// no path if destination is not walkable
					if (!cell.isWalkable()) {
						return;
					}

					// Walking to the floor drops a held item.
					if (selecItemImg != null) {
						selecItemImg = null;
						chapter.getActiveRoom().getPlayer().getInventory()
								.setSelectedInventoryItem(null);
					}

					Path path = PathFinder.getPath(chapter.getActiveRoom()
							.getPlayer().getMesh().getPosition(), dest, ground
							.getSearchGrid());

					ActionScheduler.getInstance().clear();

					Walk walk = new Walk(chapter.getActiveRoom().getPlayer(),
							path, 0.005f, "walk");
					ActionScheduler.getInstance().add(walk);
				}
			}
		}
	}

	private boolean handlePickUp() {
		// we only want to pick up items if no inventory item has been actively
		// selected in the player's inventory
		if (selecItemImg == null) {
			// if we are walking, we are not interested in things beyond the
			// player
			if (!chapter.getActiveRoom().getPlayer().getInventory()
					.isMouseInInventory()) {

				Item itemToPick = null;
				Point3D pickPos = null;

				// The first enabled, pickable item in list order that lies in the frustum and has
				// an unoccluded hit under the mouse is chosen.
				loop: for (Item i : chapter.getActiveRoom().getItems()) {
					if (i.isEnabled()
							&& i.canBePickedUp()
							&& i.getMesh()
									.getBoundingVolume()
									.isWithinFrustum(
											Camera.getInstance()
													.getFrustum())) {

						if (i.getMesh().isOccluded()) {
							continue loop;
						}

						pickPos = i.getMesh().getMouseOverMesh(
								inputManager.getMouseX(),
								inputManager.getMouseY());

						if (pickPos != null && !pickPos.isOccluded()) {
							itemToPick = i;
							break loop;
						}

					}
				}

				AbstractGroundMesh ground = chapter.getActiveRoom()
						.getGround();

				if (ground != null && itemToPick != null) {

					// set a new path for the player
					Path path = PathFinder.getPath(chapter.getActiveRoom()
							.getPlayer().getMesh().getPosition(), pickPos,
							ground.getSearchGrid());

					ActionScheduler.getInstance().clear();

					// ... that will be walked
					Walk walk = new Walk(chapter.getActiveRoom().getPlayer(),
							path, 0.005f, "walk");
					ActionScheduler.getInstance().add(walk);

					// call the script
					ActionScheduler.getInstance().add(
							new CallScriptedMethod(chapter
									.getScriptInterpreter(), itemToPick
									.getScriptId() + "OnPickUp()"));

					// pick it up
					ActionScheduler.getInstance()
							.add(new PickUp(chapter.getActiveRoom().getPlayer(), itemToPick,
									"pickup"));
					
					return true;
				}
			}
		}
		return false;
	}

	private void handleUseInMapMode() {
		// if we are using, we are not interested in things beyond the player
		if (!chapter.getActiveRoom().getPlayer().getInventory()
				.isMouseInInventory()) {

			// first try: hotspots
			AbstractInteractiveHotspot hotspot = chapter
					.getActiveRoom().getHotspot(
							inputManager.getMouseX(),
							inputManager.getMouseY());
			if (hotspot != null && hotspot.isEnabled()) {

				Point3D mouseOnHotspot = hotspot
						.getMouseOverHotspot(inputManager.getMouseX(),
								inputManager.getMouseY());

				if (mouseOnHotspot.isOccluded()) {
					return;
				}

				// the hotspot NEEDS an item
				if (hotspot.needsItem()) {
					if (chapter.getActiveRoom().getPlayer()
							.getInventory()
							.getSelectedInventoryItem() != null) {

						// call the script
						ActionScheduler.getInstance().add(
								new CallScriptedMethod(chapter
										.getScriptInterpreter(), hotspot
										.getScriptId() + "OnUse()"));

						// deselect the item
						ActionScheduler.getInstance()
								.add(new DeselectInventoryItem(chapter
										.getActiveRoom().getPlayer()
										.getInventory()));

						// if we use an item, we remove the highlight overlay
						selecItemImg = null;
					}
				} else { // --> hotspot does NOT need an item

					ActionScheduler.getInstance().clear();

					// call the script
					ActionScheduler.getInstance().add(
							new CallScriptedMethod(chapter
									.getScriptInterpreter(), hotspot
									.getScriptId() + "OnUse()"));

					// deselect the item
					ActionScheduler.getInstance()
							.add(new DeselectInventoryItem(chapter
									.getActiveRoom().getPlayer()
									.getInventory()));

					// if we use an item, we remove the highlight overlay
					selecItemImg = null;
				}
			}
		}
	}
	
	/**
	 * Returns true when the click was taken by a hotspot or a character, which stops update from
	 * trying pick-up and walk.
	 */
	private boolean handleUse() {

		// if we are using, we are not interested in things beyond the player
		if (!chapter.getActiveRoom().getPlayer().getInventory()
				.isMouseInInventory()) {

			// first try: hotspots
			AbstractInteractiveHotspot hotspot = chapter
					.getActiveRoom().getHotspot(
							inputManager.getMouseX(),
							inputManager.getMouseY());
			if (hotspot != null && hotspot.isEnabled()) {

				Point3D mouseOnHotspot = hotspot
						.getMouseOverHotspot(inputManager.getMouseX(),
								inputManager.getMouseY());

				if (mouseOnHotspot.isOccluded()) {
					return false;
				}

				Path path = PathFinder.getPath(chapter.getActiveRoom()
						.getPlayer().getMesh().getPosition(), mouseOnHotspot,
						chapter.getActiveRoom().getGround().getSearchGrid());

				// the hotspot NEEDS an item
				if (hotspot.needsItem()) {
					if (chapter.getActiveRoom().getPlayer()
							.getInventory()
							.getSelectedInventoryItem() != null) {

						ActionScheduler.getInstance().clear();

						Walk walk = new Walk(chapter.getActiveRoom().getPlayer(), path,
								0.005f, "walk");
						ActionScheduler.getInstance().add(walk);

						// call the script
						ActionScheduler.getInstance().add(
								new CallScriptedMethod(chapter
										.getScriptInterpreter(), hotspot
										.getScriptId() + "OnUse()"));

						// deselect the item
						ActionScheduler.getInstance()
								.add(new DeselectInventoryItem(chapter
										.getActiveRoom().getPlayer()
										.getInventory()));

						// if we use an item, we remove the highlight overlay
						selecItemImg = null;
					}
				} else { // --> hotspot does NOT need an item

					ActionScheduler.getInstance().clear();

					Walk walk = new Walk(chapter.getActiveRoom().getPlayer(), path,
							0.005f, "walk");
					ActionScheduler.getInstance().add(walk);

					// call the script
					ActionScheduler.getInstance().add(
							new CallScriptedMethod(chapter
									.getScriptInterpreter(), hotspot
									.getScriptId() + "OnUse()"));

					// deselect the item
					ActionScheduler.getInstance()
							.add(new DeselectInventoryItem(chapter
									.getActiveRoom().getPlayer()
									.getInventory()));

					// if we use an item, we remove the highlight overlay
					selecItemImg = null;
				}

				return true;

			} else {

				// no hotspot, so let's try characters
				NonPlayerCharacter charUse = null;
				Point3D usePos = null;

				loop: for (NonPlayerCharacter c : chapter.getActiveRoom()
						.getCharacters()) {
					if (c.isEnabled()
							&& c.getMesh()
									.getBoundingVolume()
									.isWithinFrustum(
											Camera.getInstance().getFrustum())) {

						if (c.getMesh().isOccluded()) {
							continue loop;
						}

						usePos = c.getMesh().getMouseOverMesh(
								inputManager.getMouseX(),
								inputManager.getMouseY());

						if (usePos != null && !usePos.isOccluded()) {
							charUse = c;
							break loop;
						}

					}
				}

				AbstractGroundMesh ground = chapter.getActiveRoom()
						.getGround();

				if (ground != null && charUse != null) {

					// set a new path for the player
					Path path = PathFinder.getPath(chapter.getActiveRoom()
							.getPlayer().getMesh().getPosition(), usePos,
							ground.getSearchGrid());

					ActionScheduler.getInstance().clear();

					// ... that will be walked
					Walk walk = new Walk(chapter.getActiveRoom().getPlayer(),
							path, 0.005f, "walk");
					ActionScheduler.getInstance().add(walk);

					// call the script
					ActionScheduler.getInstance().add(
							new CallScriptedMethod(chapter
									.getScriptInterpreter(), charUse
									.getScriptId() + "OnUse()"));

					// deselect the item
					ActionScheduler.getInstance()
							.add(new DeselectInventoryItem(chapter
									.getActiveRoom().getPlayer()
									.getInventory()));

					// if we use an item, we remove the highlight overlay
					selecItemImg = null;
					
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Only without a held item. It queues a walk to the clicked point and the character's OnTalkTo
	 * script, and returns true only when a character was hit.
	 */
	private boolean handleTalk() {
		// if we are talking, we are not interested in things beyond the player,
		// and we also can't talk when we hold an item in our hands
		if (!chapter.getActiveRoom().getPlayer().getInventory()
				.isMouseInInventory()
				&& chapter.getActiveRoom().getPlayer().getInventory()
						.getSelectedInventoryItem() == null) {

			NonPlayerCharacter charToTalkTo = null;
			Point3D talkPos = null;

			loop: for (NonPlayerCharacter c : chapter.getActiveRoom()
					.getCharacters()) {
				if (c.isEnabled()
						&& c.getMesh()
								.getBoundingVolume()
								.isWithinFrustum(
										Camera.getInstance().getFrustum())) {

					if (c.getMesh().isOccluded()) {
						continue loop;
					}

					talkPos = c.getMesh().getMouseOverMesh(
							inputManager.getMouseX(), inputManager.getMouseY());

					if (talkPos != null && !talkPos.isOccluded()) {
						charToTalkTo = c;
						break loop;
					}
				}
			}

			AbstractGroundMesh ground = chapter.getActiveRoom().getGround();

			if (ground != null && charToTalkTo != null) {

				// set a new path for the player
				Path path = PathFinder.getPath(chapter.getActiveRoom()
						.getPlayer().getMesh().getPosition(), talkPos, ground
						.getSearchGrid());

				ActionScheduler.getInstance().clear();

				// ... that will be walked
				Walk walk = new Walk(chapter.getActiveRoom().getPlayer(), path,
						0.005f, "walk");
				ActionScheduler.getInstance().add(walk);

				// call the script
				ActionScheduler.getInstance().add(
						new CallScriptedMethod(chapter.getScriptInterpreter(),
								charToTalkTo.getScriptId() + "OnTalkTo()"));

				return true;
			}
		}
		return false;
	}

	/**
	 * Searches for an item that has been clicked in the player's inventory.
	 * <p>
	 * The identified inventory item is marked as selected and its image is
	 * shown at the mouse cursor position.
	 */
	private void handleInventory() {
		// A click inside the inventory on no item keeps the previous selection.
		if (chapter.getActiveRoom().getPlayer().getInventory()
				.isMouseInInventory()) {

			Item item = chapter.getActiveRoom()
					.getPlayer().getInventory()
					.getItemUnderCursor();
			if (item != null) {
				// remember item that has been selected
				chapter.getActiveRoom().getPlayer()
						.getInventory().setSelectedInventoryItem(
								item);

				// show the image of the selected item at the mouse position
				selecItemImg = item.getInventoryImage();
			}
		}
	}

	/**
	 * Look-at priority is hotspot, then item, then character. Each target queues a walk to the
	 * clicked point followed by its OnLookAt script. Nothing happens while an item is held or the
	 * mouse is over the inventory.
	 */
	private void handleLookAt() {
		// if we are looking, we are not interested in things beyond the player
		if (selecItemImg == null
				&& !chapter.getActiveRoom().getPlayer().getInventory()
						.isMouseInInventory()) {

			AbstractInteractiveHotspot hotspot = chapter
					.getActiveRoom().getHotspot(
							inputManager.getMouseX(),
							inputManager.getMouseY());
			if (hotspot != null) {

				Point3D mouseOnHotspot = hotspot
						.getMouseOverHotspot(inputManager.getMouseX(),
								inputManager.getMouseY());

				if (mouseOnHotspot.isOccluded()) {
					return;
				}

				Path path = PathFinder.getPath(chapter.getActiveRoom()
						.getPlayer().getMesh().getPosition(), mouseOnHotspot,
						chapter.getActiveRoom().getGround().getSearchGrid());

				ActionScheduler.getInstance().clear();

				Walk walk = new Walk(chapter.getActiveRoom().getPlayer(), path,
						0.005f, "walk");
				ActionScheduler.getInstance().add(walk);

				// call the script
				ActionScheduler.getInstance().add(
						new CallScriptedMethod(chapter.getScriptInterpreter(),
								hotspot.getScriptId() + "OnLookAt()"));

				return;
			} else {

				Item itemToLookAt = null;
				Point3D lookAtPos = null;

				loop: for (Item i : chapter.getActiveRoom().getItems()) {

					if (i.isEnabled()
							&& i.getMesh()
									.getBoundingVolume()
									.isWithinFrustum(
											Camera.getInstance()
													.getFrustum())) {

						if (i.getMesh().isOccluded()) {
							continue loop;
						}

						lookAtPos = i.getMesh().getMouseOverMesh(
								inputManager.getMouseX(),
								inputManager.getMouseY());

						if (lookAtPos != null && !lookAtPos.isOccluded()) {
							itemToLookAt = i;
							break loop;
						}

					}
				}

				AbstractGroundMesh ground = chapter.getActiveRoom()
						.getGround();

				if (ground != null && itemToLookAt != null) {

					// set a new path for the player
					Path path = PathFinder.getPath(chapter.getActiveRoom()
							.getPlayer().getMesh().getPosition(), lookAtPos,
							ground.getSearchGrid());

					ActionScheduler.getInstance().clear();

					// ... that will be walked
					Walk walk = new Walk(chapter.getActiveRoom().getPlayer(),
							path, 0.005f, "walk");
					ActionScheduler.getInstance().add(walk);

					// call the script
					ActionScheduler.getInstance().add(
							new CallScriptedMethod(chapter
									.getScriptInterpreter(), itemToLookAt
									.getScriptId() + "OnLookAt()"));

					return;
				} else {
					NonPlayerCharacter charToLookAt = null;
					lookAtPos = null;

					loop: for (NonPlayerCharacter c : chapter.getActiveRoom()
							.getCharacters()) {
						if (c.isEnabled()
								&& c.getMesh()
										.getBoundingVolume()
										.isWithinFrustum(
												Camera.getInstance()
														.getFrustum())) {

							if (c.getMesh().isOccluded()) {
								continue loop;
							}

							lookAtPos = c.getMesh().getMouseOverMesh(
									inputManager.getMouseX(),
									inputManager.getMouseY());

							if (lookAtPos != null && !lookAtPos.isOccluded()) {
								charToLookAt = c;
								break loop;
							}
						}
					}

					if (ground != null && charToLookAt != null) {

						// set a new path for the player
						Path path = PathFinder.getPath(chapter.getActiveRoom()
								.getPlayer().getMesh().getPosition(), lookAtPos,
								ground.getSearchGrid());

						ActionScheduler.getInstance().clear();

						// ... that will be walked
						Walk walk = new Walk(chapter.getActiveRoom().getPlayer(),
								path, 0.005f, "walk");
						ActionScheduler.getInstance().add(walk);

						// call the script
						ActionScheduler.getInstance().add(
								new CallScriptedMethod(chapter
										.getScriptInterpreter(), charToLookAt
										.getScriptId() + "OnLookAt()"));

						return;
					}
				}
			}
		}
	}

	/**
	 * Draws the screen names of enabled characters, items and hotspots at their projected
	 * positions. A null projection is skipped. Characters and items must have drawing enabled;
	 * hotspots need only be enabled.
	 */
	private void handlePOIHighlighting() {

		Point3D screen = null;

		for (AbstractCharacter character : chapter.getActiveRoom()
				.getCharacters()) {
			if (character.isEnabled() && character.getMesh().isDrawingEnabled()) {
				screen = Tools.getProjectedScreenCoords(character.getMesh()
						.getPosition());
				if (screen != null) {
					character.drawScreenName((int) screen.x, (int) screen.y);
				}
			}
		}

		for (Item item : chapter.getActiveRoom().getItems()) {
			if (item.isEnabled() && item.getMesh().isDrawingEnabled()) {
				screen = Tools.getProjectedScreenCoords(item.getMesh()
						.getPosition());
				if (screen != null) {
					item.drawScreenName((int) screen.x, (int) screen.y);
				}
			}
		}

		for (AbstractInteractiveHotspot spot : chapter.getActiveRoom()
				.getHotspots()) {
			if (spot.isEnabled()) {
				screen = Tools
						.getProjectedScreenCoords(spot.getPosition());
				if (screen != null) {
					spot.drawScreenName((int) screen.x, (int) screen.y);
				}
			}
		}
	}

	private void handleCameraControls(long elapsedTime) {
		camControls.update(elapsedTime);

		if (keyC.isPressed()) {

			LinkedList<Integer> ids = Camera.getInstance()
					.getCameraPerspectiveIds();

			for (int i = 0; i < ids.size(); i++) {
				int currPerspId = Camera.getInstance()
						.getCurrentCamPerspectiveId();

				// currPerspId is an int, so the Integer from the list is unboxed and compared by
				// value. Past the last id the cycle wraps: with ids [3, 5, 9] and 9 current, 3
				// becomes active. If the current id is not in the list, nothing changes.
				if (ids.get(i) == currPerspId) {
					if (i + 1 < ids.size()) {
						Camera.getInstance().setToCameraPerspective(
								ids.get(i + 1));
						return;
					}
					Camera.getInstance().setToCameraPerspective(ids.get(0));
					return;
				}
			}

		}
	}

	public static void main(String[] args) {

		// disable DirectDraw for Java2D
		System.setProperty("sun.java2d.noddraw", "true");
		// args[0] is the start chapter file used by "Start new game" and must be set before start.
		// A missing argument throws ArrayIndexOutOfBoundsException.
		getInstance().startChapter = args[0];
		getInstance().initCamera(0, 10, 30, 0, 0, 0.1f,
				2000.0f);
		getInstance().enableBackFaceCulling();
		getInstance().start(getInstance());
	}

	/**
	 * Chooses the hover cursor. The three loops run in turn and each may overwrite the cursor, so
	 * a character wins over a hotspot and a hotspot over an item. Each break leaves only its own
	 * loop.
	 */
	private void handleCursor() {
		if (StateManager.getInstance().equals(State.NORMAL)
				|| StateManager.getInstance().equals(State.MAP)
				|| StateManager.getInstance().equals(State.CLOSE_UP)) {

			Point3D mousePos = null;

			loop: for (Item i : chapter.getActiveRoom().getItems()) {

				if (i.isEnabled()
						&& i.getMesh()
								.getBoundingVolume()
								.isWithinFrustum(
										Camera.getInstance().getFrustum())) {

					if (i.getMesh().isOccluded()) {
						continue loop;
					}

					mousePos = i.getMesh().getMouseOverMesh(
							inputManager.getMouseX(), inputManager.getMouseY());

					if (mousePos != null && !mousePos.isOccluded()) {
						// A hovered item ends the item scan even when it cannot be picked up or an
						// item is held, and the cursor is then left as it was.
						if (selecItemImg == null && i.canBePickedUp()) {
							CursorManager.getInstance().setCursor(
									CustomCursor.PICK_UP);
						}
						break loop;
					}
				}
			}

			loop: for (AbstractInteractiveHotspot hot : chapter.getActiveRoom()
					.getHotspots()) {
				if (hot.isEnabled()
						&& hot.isWithinFrustum(Camera.getInstance()
								.getFrustum())) {

					mousePos = hot.getMouseOverHotspot(
							inputManager.getMouseX(), inputManager.getMouseY());

					if (mousePos != null && !mousePos.isOccluded()) {
						// A hotspot that needs an item shows USE only while an item is selected;
						// otherwise the scan goes on.
						if (!hot.needsItem()) {
							CursorManager.getInstance().setCursor(
									CustomCursor.USE);
							break loop;
						} else {
							if (selecItemImg != null) {
								CursorManager.getInstance().setCursor(
										CustomCursor.USE);
								break loop;
							}
						}
					}
				}
			}

			loop: for (NonPlayerCharacter c : chapter.getActiveRoom()
					.getCharacters()) {
				if (c.isEnabled()
						&& c.getMesh()
								.getBoundingVolume()
								.isWithinFrustum(
										Camera.getInstance().getFrustum())) {

					if (c.getMesh().isOccluded()) {
						continue loop;
					}

					mousePos = c.getMesh().getMouseOverMesh(
							inputManager.getMouseX(), inputManager.getMouseY());

					if (mousePos != null && !mousePos.isOccluded()) {
						// With an item in hand a character shows USE, matching handleUse, which
						// takes character clicks when handleTalk refuses.
						if (selecItemImg != null) {
							CursorManager.getInstance().setCursor(
									CustomCursor.USE);
							break loop;
						} else {
							CursorManager.getInstance().setCursor(
									CustomCursor.TALK);
							break loop;
						}
					}
				}
			}

		}
	}
}
