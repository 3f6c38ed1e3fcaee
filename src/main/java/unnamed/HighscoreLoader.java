/*
 * Shows a splash screen while loading game settings. init reads the bundled /code.dat text and
 * parses it into client info, message strings, a player name, and an end-game prefix and number.
 * It then asks the highscore server's gameinfo endpoint for the same data and parses a usable
 * answer over the local values. MenuScreen.serverAvailable records whether that exchange gave
 * usable data. Once init has run, update waits one second before moving to state 1, while paint
 * centres the splash image.
 */
package unnamed;

import Core.GMain;
import Core.GameCanvas;
import Core.GameController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HighscoreLoader extends GameCanvas
{
    private int timer = 0;
    private Image splash = null;
    private long startTime;
    /**
     * Third ':'-separated field of the last parsed info string, sent in the User-Agent header.
     */
    private String clientInfo;
    /**
     * Host for the highscore URLs; ScoreSubmitter also builds its submit URLs from it.
     */
    public static String host = "scores.example";

    public final void init()
    {
        try
        {
            // The local file is parsed first because it supplies the clientInfo used in the
            // request's User-Agent header.
            String str = readCodeFile();
            parseGameInfo(str);
            MenuScreen.serverAvailable = true;

            String URL = "http://" + host + "/highscore/?ctrl=gameinfo";

            HttpConnection connection = null;
            InputStream input = null;
            try{
                connection = (HttpConnection)Connector.open(URL, Connector.READ);
                connection.setRequestProperty("User-Agent", "J2ME;" + ScoreSubmitScreen.serviceCode + "-" + GameController.instance.version + ";" + clientInfo);                
                System.out.println("J2ME;" + ScoreSubmitScreen.serviceCode + "-" + GameController.instance.version + ";" + clientInfo);
                // Any status other than 200, and any exception below, marks the server unavailable
                // but keeps the values parsed from the local file.
                if (connection.getResponseCode() == HttpConnection.HTTP_OK)
                {
                    input = connection.openInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                    int c;
                    // Reads byte by byte until end of stream; new String(b) decodes with the
                    // platform's default encoding.
                    while( (c   = input.read()) != -1 ){
                        bytes.write(c);
                    }
                    byte b[] = bytes.toByteArray();
                    bytes.close();
                    String response = new String(b);
                    
            
                    // A body that begins with "R:", or an empty body, counts as no data; otherwise
                    // the server's values overwrite the local ones.
                    if (response.startsWith("R:") || response.equals(""))
                    {
                        MenuScreen.serverAvailable = false;
                    }
                    else
                    {
                        parseGameInfo(response);
                    }
                }else{
                    MenuScreen.serverAvailable = false;
                }
            }
            catch (SecurityException  ex)
            {
                MenuScreen.serverAvailable = false;
            }
            catch (java.io.IOException  ex)
            {
                MenuScreen.serverAvailable = false;
            }
            catch (Exception  ex)
            {
                MenuScreen.serverAvailable = false;
            }
            finally
            {
                // The finally block closes the stream and connection on success and on every
                // failure path; errors from closing are ignored.
                try {
                    if (input != null) input.close();
                    if (connection != null) connection.close();
                } catch (IOException ex) {
                }
            }
            // Loaded only after the network step has finished or failed; startTime, set only here,
            // is what update measures from.
            splash = Image.createImage("/jamo.png");
            startTime = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void release() {
        splash = null;
    }

    // keeps the splash for one second, then switches to state 1
    public final void update() {
        // The state switch happens on the call after the one that sees more than 1000 ms elapsed,
        // so the splash lasts at least one second plus one update.
        if (timer == 0) {
            if (System.currentTimeMillis() - startTime > 1000) {
                timer++;
            }
        } else {
            switchState((short) 1);
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
        g.setClip(areaX, areaY, areaWidth, areaHeight);
        // Anchor 3 (HCENTER|VCENTER) centres the image on the screen midpoint.
        g.drawImage(splash, GameController.screenWidth >> 1, GameController.screenHeight >> 1, 3);
    }

    /**
     * Builds the string one byte at a time, casting each byte to char, so multi-byte characters
     * are not decoded. Newlines, carriage returns and tabs are dropped before trimming. If reading
     * throws IOException, it returns whatever was read so far.
     */
    private static String readCodeFile() {
        String str = "";
        int c;
        try {
            InputStream in = GMain.gMidlet.getClass().getResourceAsStream("/code.dat");
            while ((c = in.read()) != -1) {
                if (c != '\n' && c != '\r'  && c != '\t') {
                    str = str + (char) c;
                }
            }
            in.close();
            str = str.trim();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return str;
    }

    // fields are separated by ':'; the third one is the client info, the following ones fill the item messages
    private void parseGameInfo(String str)
    {
        System.out.println("str================" + str);
        // Empty input leaves all previously parsed values unchanged.
        if (str.equals("") || str == null) {
            return;
        }
        try {
            // Example: "AB#123:x:cli:m1:m2" gives clientInfo "cli" and confirmMessages[0] and [1]
            // as "m1" and "m2". Fewer than three fields throws at info[2], which the catch below
            // handles before anything is set.
            String info[] = Bubble.split(str, ":");

            clientInfo = info[2];
            for(int i = 3 , j = 0;i<info.length && j<SkillShop.confirmMessages.length;i++, j++)            
            {
                SkillShop.confirmMessages[j] = info[i];
            }

            // The first '#' of the whole string must come after the first character and before the
            // last; otherwise the player name and the first eight messages are cleared. In the
            // example '#' is at index 2, so playerName is "AB".
            int i = str.indexOf('#');
            if(i>0 && i<str.length()-1){
                SkillShop.playerName = str.substring(0, i).trim();
            }else{
                SkillShop.playerName="";
                SkillShop.confirmMessages[0]=SkillShop.confirmMessages[1]=SkillShop.confirmMessages[2]=SkillShop.confirmMessages[3]=SkillShop.confirmMessages[4]=SkillShop.confirmMessages[5]=SkillShop.confirmMessages[6]=SkillShop.confirmMessages[7]="";
            }

            System.out.print("Cu phap InItem : "+SkillShop.playerName + " : 1 >> ");
            System.out.print(SkillShop.confirmMessages[0]+"" +">>2>>");
            System.out.print(SkillShop.confirmMessages[1]+"" +">>3>>");
            System.out.print(SkillShop.confirmMessages[2]+"" +">>4>>");
            System.out.print(SkillShop.confirmMessages[3]+"" +">>5>>");
            System.out.print(SkillShop.confirmMessages[4]+"" +">>6>>");
            System.out.print(SkillShop.confirmMessages[5]+"" +">>7>>");
            System.out.print(SkillShop.confirmMessages[6]+"" +">>8>>");
            System.out.print(SkillShop.confirmMessages[7]+"");
            System.out.println("");

            // The first field is split again at '#': the text before it becomes cupHapPrefix and
            // the text after it phoneNumber, so the example gives "AB" and "123".
            if(info.length > 0){
                str = info[0];
            }
            System.out.println("str ==== " + str);
            i = str.indexOf('#');
            if(i>0 && i<str.length()-1){
                ScoreSubmitScreen.cupHapPrefix = str.substring(0, i).trim();
                ScoreSubmitScreen.phoneNumber = str.substring(i + 1).trim();
            }else{
                ScoreSubmitScreen.phoneNumber = "";
                ScoreSubmitScreen.cupHapPrefix = "";
            }
            System.out.println("Cu phap InEndGame : " + ScoreSubmitScreen.cupHapPrefix + " : " + ScoreSubmitScreen.phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
