/*
 * Shows the end-of-round result and score, lets the player type a name, and submits the score as
 * an SMS sent through Core.Engine. init loads images and builds the soft menu and text field, then
 * relayout positions them; showResult sets the score and the result image. update rolls the shown
 * counter up toward the score and counts timer down, returning to the menu when it expires for a
 * zero score or after a message. onKey, onRelease and the soft menu callbacks can call submitName
 * and then sendSms. The state field decides what paint draws: 0 for name entry, 1 for the send
 * prompt, 2 for a timed message.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScoreSubmitScreen extends Core.GameCanvas
{
    /**
     * Name entry field, created in init; relayout dereferences it, so init must run before
     * relayout.
     */
    private Core.TextField name;
    private Image save;
    private Image turn;
    private Image result;
    private Image textbox;
    private Image background;
    private Core.SoftMenu softMenuBar;
    private int ofsY;
    private int score;
    /**
     * Score shown on screen; update raises it toward score by 200 per frame.
     */
    private int counter;
    /**
     * Frames left before update acts on expiry. showResult sets 30 or 100, showMessage sets 50,
     * and paint uses it for blinking.
     */
    private int timer = 100;
    /**
     * 0 is name entry, 1 shows the send prompt, 2 shows a message until timer expires, and the
     * on-screen send command sets 5.
     */
    private int state;
    private String message = "";
    /**
     * Static send settings read by sendSms. The SMS body is cupHapPrefix, serviceCode and the
     * encoded name and score, joined by single spaces, and it goes to phoneNumber.
     */
    public static String cupHapPrefix;
    public static String phoneNumber;
    public static String serviceCode = "HS0025";
    public static long startTime;

    public final void showResult(int flag, int s)
    {
        score = s;
        // A lost round with no score gets a short 30-frame timer, because update then goes
        // straight back to the menu; every other case waits 100 frames.
        if(flag == 0 && s == 0)
            timer = 30;
        else
            timer = 100;
        try
        {
            // If loading fails, result keeps its previous value, and paint skips a null result.
            result = flag != 0 ? Image.createImage("/win.png") : Image.createImage("/lose.png");
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public final void init()
    {
        try
        {
            background = Image.createImage("/main_splash/backmenu.png");
            save = Image.createImage("/IGP/save.png");
            turn = Image.createImage("/IGP/turn.png");
            textbox = Image.createImage("/textbox.png");
            softMenuBar = new Core.SoftMenu();
            softMenuBar.setup(-1, -1, true);
            name = new Core.TextField("", 25, 0);
            Core.GameController.instance.clearPending();
            softMenuBar.setIcons(save,null,turn);
            softMenuBar.setListeners(new SaveCallback(this), new BackAction(this));
            // relayout uses softMenuBar and name, so it must come after both are built.
            relayout();
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void relayout()
    {
        byte menumode = 0;
        int offset = 0;
        int fieldY = areaY;
        // On touch devices the field sits 30 pixels below the area top on screens under 300 tall
        // and 90 pixels below otherwise; with keys only it sits 70 pixels above the area bottom.
        if(Core.GameController.hasPointerEvents) {
            if (Core.GameController.screenHeight < 300)
                offset = 30;
            else
                offset = 90;
        } else {
            offset = areaHeight - 70;
        }
        fieldY += offset;

        if (Core.GameController.screenWidth <= 360)
            menumode = 2;

        softMenuBar.setLayout(-1, -1, -1, Core.GameController.screenHeight >= 360 ? 252 : 185, menumode);
        // keep the text field above the soft menu when it is shown
        if (softMenuBar.isShown() && fieldY + 26 > Core.GameController.screenHeight - softMenuBar.getHeight())
            fieldY = (Core.GameController.screenHeight - softMenuBar.getHeight()) - 26;
        // Example of the clamp above: on a 320-tall screen with a 40-pixel menu, a field at y 270
        // gives 296 > 280, so it moves to 254. The field is 150 wide and ends 10 pixels inside the
        // area's right edge.
        name.setBounds(areaX + areaWidth - 160, fieldY, 150, 25, 0xff0000);
        name.refresh();
    }

    public final void release()
    {
        // Only the images are dropped, not the text field or soft menu; init must run again before
        // the next paint.
        save = null;
        turn = null;
        result = null;
        textbox = null;
        background = null;
    }

    public final void show()
    {
        // Registers touch buttons 8 (bottom left) and 2 (bottom right), each 70 by 40;
        // onRelease(int,int,int) receives these ids as command.
        Core.ButtonBar.add(8, 0, Core.GameController.screenHeight - 40, 70, 40);
        Core.ButtonBar.add(2, Core.GameController.screenWidth - 70, Core.GameController.screenHeight - 40, 70, 40);
    }

    @Override
    public final void onRelease(int command, int aid, int bid) {
        switch(command)
        {
            case 2:
            {
                // Returning to the menu is only allowed once the screen has left name entry (state
                // above 0).
                if(state > 0)
                {
                    // The cast on the next line assumes switchState has already made the menu the
                    // current state.
                    switchState((short)1);
                    ((MenuScreen)Core.GameController.instance.currentState).initMenu();
                    MenuScreen.state = 2;
                    break;
                }
                break;
            }

            case 8:
            {
                System.out.println("Click SendSMS"+state);
                // Marks the send as started before sendSms runs, which may change state again
                // through showMessage.
                state = 5;
                sendSms();
                break;
            }
        }
    }

    @Override
    public final void onKey(int key)
    {
        // With a nonzero score, every key in state 0, including 18 and 19, reaches the text field
        // before it is handled as a command.
        if(state == 0 && score != 0) {
            name.keyPressed(key);
            name.edited = true;
        }
        if(state == 0)
        {
            if(key == 19)
            {
                switchState((short)1);
                ((MenuScreen)Core.GameController.instance.currentState).initMenu();
                MenuScreen.state = 2;
                return;
            }
            if(key == 18)
            {
                submitName();
                sendSms();
            }
        }
        else
        {
            // Key 20 returns to the menu from any state other than 0, but key 19 sends only in
            // state 1.
            if(key == 19 && state == 1)
                sendSms();
            else
            if(key == 20)
            {
                switchState((short)1);
                System.out.println("go to lv.............");
                ((MenuScreen)Core.GameController.instance.currentState).initMenu();
                MenuScreen.state = 2;
            }
        }
    }

    private void submitName() {
        // A zero score has nothing to save, so nothing is stored and the soft menu stays shown.
        if(score == 0)
            return;
        name.setText(name.getText().trim());
        // A blank name becomes the fixed placeholder, so the SMS always carries a name.
        if(name.getText().length() == 0)
            name.setText("Unknow");
        // The screen shown before this one must be the GameScreen, or the cast throws.
        GameScreen game = (GameScreen)Core.GameController.instance.previousState;
        if(GameScreen.currentScore > 0)
            game.insertScore(GameScreen.currentScore);
        // Progress is saved even when no score is inserted. Hiding the soft menu also stops the
        // pointer handlers below from forwarding touches.
        game.saveProgress();
        softMenuBar.hide();
    }

    @Override
    public final void onPress(int i, int x, int y)
    {
        // Touches reach the soft menu only on pointer devices, with a score to save, and while the
        // menu is shown.
        if(Core.GameController.hasPointerEvents && score != 0 && softMenuBar.isShown())
            softMenuBar.pointerPressed(x, y);
    }

    @Override
    public final void onRelease(int x, int y)
    {
        if(Core.GameController.hasPointerEvents && score != 0 && softMenuBar.isShown())
        {
            softMenuBar.pointerReleased();
            // The release is also passed to the text field at the same coordinates.
            name.pointerReleased(x, y);
        }
    }

    public final void update()
    {
        // ofsY moves toward 111 by a quarter of the remaining gap plus 4, so each step is at least
        // 1 and it lands exactly on 111: from 0 it goes 28, 49, 65 and so on.
        if(ofsY < 111)
            ofsY += (111 - ofsY + 4) >> 2;
        if(counter < score)
        {
            // Rolls the shown score up and clamps it, so a score of 450 shows 200, then 400, then
            // 450.
            counter += 200;
            if(counter > score)
                counter = score;
        }
        if(timer > 0)
        {
            timer--;
        } else
        {
            // Once the timer runs out, a zero score or a finished message returns to the menu;
            // with a score, the field keeps updating.
            if (score == 0) {
                switchState((short)1);
                ((MenuScreen)Core.GameController.instance.currentState).initMenu();
                MenuScreen.state = 2;
            }
            else if(state == 2) {
                switchState((short)1);
                ((MenuScreen) Core.GameController.instance.currentState).initMenu();
                MenuScreen.state = 2;
            }
            if(score != 0)
                name.update();
        }
    }

    public final void paint(Graphics g)
    {
        // Clears the screen to black first. Anchor 20 is TOP|LEFT, so background and result share
        // the area's top-left corner.
        g.setColor(0);
        g.fillRect(0, 0, Core.GameController.screenWidth,Core.GameController.screenHeight);
        g.drawImage(background, areaX, areaY, 20);
        if(result != null)
            g.drawImage(result, areaX, areaY, 20);
        if(score != 0 && state == 0)
        {
            g.drawImage(textbox, name.x + 2, name.y, 0);
            name.paint(g);
            // While timer is counting, the prompt shows on 7 of every 10 frames (remainders 3 to
            // 9), which makes it blink.
            if(name.getText().length() == 0 && timer % 10 > 2)
                drawText(g, Messages.enterNamePrompt, name.x + 10, name.y + name.height / 2 - 7, 0, 0xffffff);
            if(!Core.GameController.hasPointerEvents && state == 0)
            {
                drawText(g, Messages.saveLabel, Core.GameController.screenWidth >> 1, Core.GameController.screenHeight - 15, 2, 0x5f3232);
                drawText(g, Messages.deleteLabel, Core.GameController.screenWidth - 5, Core.GameController.screenHeight - 15, 1, 0x5f3232);
            }
            if(Core.GameController.hasPointerEvents)
                softMenuBar.paint(g);
        }
        // The message blinks the same way and is drawn at the text field's height.
        if(state == 2 && timer % 10 > 2)
            drawText(g, message, Core.GameController.screenWidth >> 1, name.y, 2, 0xff1100);
        if(state == 1)
        {
            drawText(g, Messages.backToMenu, Core.GameController.screenWidth - 5, Core.GameController.screenHeight - 15, 1, 0x5f3232);
            drawText(g, Messages.sendLabel, 5, Core.GameController.screenHeight - 15, 0, 0x5f3232);
            // The prompt is drawn twice, one pixel apart, grey then orange, so the grey copy shows
            // as a shadow.
            drawText(g, Messages.saveToServerPrompt, areaX + 5, areaY + 3, 0, 0x999999);
            drawText(g, Messages.saveToServerPrompt, areaX + 6, areaY + 3, 0, 0xffaa00);
            System.out.println("paint is "+state);
        } else
        if(!Core.GameController.hasPointerEvents)
            drawText(g, Messages.backToMenu, 5, Core.GameController.screenHeight - 15, 0, 0x5f3232);
        // Draws the rolled-up counter, not score, 5 pixels in from the area's right edge.
        drawBigText(g, (new StringBuffer()).append(Messages.scorePrefix).append(counter).toString(), areaX + areaWidth - 5, areaY + 5, 1, 0);
    }

    /**
     * Shows msg for 50 frames; update then returns to the menu because state is 2.
     */
    private void showMessage(String msg) {
        message = msg;
        timer = 50;
        state = 2;
    }

    private void sendSms() {
        System.out.println("-------------");
        // With no destination number the send is abandoned, and a failure message starts the
        // 50-frame countdown back to the menu.
        if(phoneNumber.length() == 0)
        {
            showMessage(Messages.saveScoreFailed);
            return;
        }
        System.out.println((new StringBuffer()).append("name.getText() ").append(name.getText()).toString());
        String namecode = SmsCodec.encode(name.getText(), score);
        System.out.println((new StringBuffer()).append("CUPHAP=").append(cupHapPrefix).append(" ").append(serviceCode).append(" ").append(namecode).toString());
        // Success and failure are reported through the two callback objects, each given this
        // screen.
        Core.Engine.send((new StringBuffer()).append(cupHapPrefix).append(" ").append(serviceCode).append(" ").append(namecode).toString(), phoneNumber, new SuccessAction(this), new FailAction(this));
    }

    /**
     * These static helpers let other classes in the package reach private members; save runs the
     * same submit-then-send sequence as key 18.
     */
    static void save(ScoreSubmitScreen owner) {
        owner.submitName();
        owner.sendSms();
    }

    static void setState(ScoreSubmitScreen owner, short id) {
        owner.switchState(id);
    }

    static void showMessage(ScoreSubmitScreen owner, String msg) {
        owner.showMessage(msg);
    }
}
