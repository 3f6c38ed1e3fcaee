package unnamed;

/**
 * Holds the fixed data for the battle dialogue: two five-entry int tables, a five-entry ship span
 * table and one string array per conversation. Every field is public, static and non-final and is
 * filled once by the static initializer below. Any other class can reassign or overwrite an entry,
 * and the change is seen everywhere. Each conversation array is an ordered sequence, so inserting,
 * removing or reordering entries shifts every index a reader uses after that point.
 */
public final class BattleDialogue {
    /**
     * Holds null only until the static block runs, and that block finishes before any outside read
     * of this field returns. The values 109, 76, 37, 8 and 58 are not ordered: they fall to 8 at
     * index 3 and rise to 58 at index 4, so no search or loop over this table can rely on sorted
     * data.
     */
    public static int[] carMarkerOffsets;
    /**
     * Per index, the ship value minus the car value is 0, -3, -7, +8 and +2 (for example, index 3
     * gives 16 - 8 = 8). The ship value is therefore smaller at indices 1 and 2 and larger at
     * indices 3 and 4. The values range from 16 to 109.
     */
    public static int[] shipMarkerOffsets;
    /**
     * A jagged array in which each row is its own int[] object. Replacing one row, or giving it a
     * length other than two, leaves the other four rows untouched, so a reader cannot assume every
     * row has two entries unless the rows are kept that way.
     */
    public static int[][] shipSpans;
    /**
     * Four entries, indices 0 to 3. Entry 1 is a literal three-dot string, and entry 2 carries the
     * characters @@ inside its text. Both are stored exactly as written, and this class does no
     * processing on them.
     */
    public static String[] openingLines;
    /**
     * Nine entries, indices 0 to 8. This is the longest conversation in the class, so a loop
     * written for any shorter array would stop before its end.
     */
    public static String[] fleetOrderLines;
    /**
     * Thirteen arrays here hold a single entry: this one, regroupLines, blueRamLines,
     * enemyFirepowerLines, approachLines, blockadeLines, acknowledgeLines, mainlandLines,
     * reserveLines, roseLines, flankLines, empLines and victoryLine. Each accepts only index 0,
     * and reading index 1 throws ArrayIndexOutOfBoundsException.
     */
    public static String[] scoutReportLines;
    /**
     * Five entries, indices 0 to 4, the same length as signalLines.
     */
    public static String[] targetingLines;
    /**
     * Four entries, indices 0 to 3, the same length as openingLines.
     */
    public static String[] reinforcementLines;
    /**
     * Two entries, indices 0 and 1. Eleven arrays share this length: this one, defenseLines,
     * firepowerLines, fastEnemyLines, satelliteLines, islandLines, radarLines, centerIslandLines,
     * vanguardLines, bomberLines and smallIslandLines.
     */
    public static String[] attackReportLines;
    public static String[] defenseLines;
    /**
     * Three entries, indices 0 to 2, the same length as torpedoLines, nextPointLines and
     * missileLines.
     */
    public static String[] plasmaCannonLines;
    public static String[] regroupLines;
    public static String[] firepowerLines;
    public static String[] torpedoLines;
    public static String[] blueRamLines;
    public static String[] fastEnemyLines;
    public static String[] enemyFirepowerLines;
    public static String[] nextPointLines;
    public static String[] missileLines;
    public static String[] approachLines;
    public static String[] blockadeLines;
    /**
     * Five entries, indices 0 to 4, tied with targetingLines as the second-longest conversation
     * after fleetOrderLines.
     */
    public static String[] signalLines;
    public static String[] satelliteLines;
    public static String[] acknowledgeLines;
    public static String[] mainlandLines;
    public static String[] islandLines;
    public static String[] radarLines;
    public static String[] centerIslandLines;
    public static String[] reserveLines;
    public static String[] vanguardLines;
    public static String[] bomberLines;
    public static String[] smallIslandLines;
    public static String[] roseLines;
    public static String[] flankLines;
    public static String[] empLines;
    /**
     * Despite the singular name, this field is a String array like the others, not a single
     * String. A reader must take element 0 rather than use the field as text.
     */
    public static String[] victoryLine;
    
    static {
        // carMarkerOffsets, shipMarkerOffsets and shipSpans all have exactly five entries. Keep the
        // three lengths equal if entries at the same index are read together, or a shared index
        // will fall outside one of them. The two offset tables agree only at index 0 (both 109) and
        // differ at indices 1 to 4, so they cannot be used interchangeably.
        BattleDialogue.carMarkerOffsets = new int[] { 109, 76, 37, 8, 58 };
        // Same length as carMarkerOffsets (five). Edit the two tables as a pair rather than one at a
        // time.
        BattleDialogue.shipMarkerOffsets = new int[] { 109, 73, 30, 16, 60 };
        // Row i is {1, 5 - i}: index 0 gives {1, 5}, index 2 gives {1, 3} and index 4 gives {1,
        // 1}. Every first value is 1, and the second values sum to 5 + 4 + 3 + 2 + 1 = 15. Each
        // inner brace pair creates a separate row array.
        BattleDialogue.shipSpans = new int[][] { { 1, 5 }, { 1, 4 }, { 1, 3 }, { 1, 2 }, { 1, 1 } };
        BattleDialogue.openingLines = new String[] { "\u0110\u1ea1i t\u00e1, c\u00f3 chuy\u1ec7n g\u00ec x\u1ea3y ra v\u1eady?", "...", "Kh\u00f4ng ... kh\u00f4ng th\u1ec3 n\u00e0o @@ ...", "Nh\u01b0ng h\u1ea1m \u0111\u1ed9i c\u1ee7a \u00f4ng \u0111\u00e3 thi\u1ec7t h\u1ea1i r\u1ea5t nhi\u1ec1u, \u00f4ng l\u1ea1i \u0111ang b\u1ecb th\u01b0\u01a1ng." };
        // The array initializer fixes the length at nine. Java arrays cannot grow, so adding a
        // line means building a new array, and appending at the end leaves the indices of the
        // existing lines unchanged.
        BattleDialogue.fleetOrderLines = new String[] { "Chi\u1ebfn tranh \u0111\u00e3 n\u1ed5 ra r\u1ed3i, kh\u00f4ng ph\u1ea3i l\u00e0 xung \u0111\u1ed9t bi\u00ean gi\u1edbi.", "\u0110\u00e2y l\u00e0 m\u1ed9t cu\u1ed9c chi\u1ebfn th\u1eadt s\u1ef1. Ch\u00fang ta b\u1ecb t\u1ea5n c\u00f4ng b\u1ea5t ng\u1edd.", "2 qu\u1ea7n \u0111\u1ea3o ngo\u00e0i kh\u01a1i \u0111\u00e3 b\u1ecb \u0111\u1ecbch ki\u1ec3m so\u00e1t r\u1ed3i.", "M\u1ee5c ti\u00eau ti\u1ebfp theo c\u00f3 l\u1ebd l\u00e0 tr\u1ea1m nghi\u00ean c\u1ee9u n\u00e0y.", "Tr\u1ea1m tr\u01b0\u1edfng h\u00e3y nghe t\u00f4i, h\u1ea1m \u0111\u1ed9i c\u1ee7a t\u00f4i v\u1eabn c\u00f2n kh\u1ea3 n\u0103ng chi\u1ebfn \u0111\u1ea5u.", "Ch\u00fang ta s\u1ebd ph\u1ea3n c\u00f4ng.", "Kh\u00f4ng c\u00f2n th\u1eddi gian n\u1eefa, tr\u1ea1m tr\u01b0\u1edfng h\u00e3y theo t\u00f4i l\u00ean t\u00e0u ch\u1ec9 huy.", "T\u00f4i s\u1ebd h\u01b0\u1edbng d\u1eabn \u00f4ng c\u00e1ch \u0111i\u1ec1u khi\u1ec3n h\u1ea1m \u0111\u1ed9i.", "Tr\u01b0\u1edbc m\u1ed7i tr\u1eadn chi\u1ebfn ch\u00fang ta c\u1ea7n s\u1eafp x\u1ebfp \u0111\u1ed9i h\u00ecnh h\u1ee3p l\u00fd." };
        BattleDialogue.scoutReportLines = new String[] { "B\u00e1o c\u00e1o \u0111\u1ea1i t\u00e1, \u0111\u00e3 ph\u00e1t hi\u1ec7n d\u1ea5u hi\u1ec7u c\u1ee7a t\u00e0u \u0111\u1ecbch." };
        // Entries 0 and 4 are the longest literals in this array. This class applies no length
        // limit or wrapping to any entry, so a length bound is not guaranteed by anything shown
        // here.
        BattleDialogue.targetingLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, d\u00f9ng ph\u00edm m\u0169i t\u00ean ho\u1eb7c 2,4,6,8 \u0111\u1ec3 di chuy\u1ec3n m\u1ee5c ti\u00eau. Sau khi \u0111\u00e3 x\u00e1c \u0111\u1ecbnh m\u1ee5c ti\u00eau b\u1ea5m ph\u00edm 5 ho\u1eb7c OK \u0111\u1ec3 t\u1ea5n c\u00f4ng.", "\u0110\u1ea1i t\u00e1, kh\u00f4ng quan s\u00e1t \u0111\u01b0\u1ee3c v\u1ecb tr\u00ed t\u00e0u c\u1ee7a \u0111\u1ecbch l\u00e0m sao t\u00f4i c\u00f3 th\u1ec3 t\u1ea5n c\u00f4ng ch\u00ednh x\u00e1c.", "Ch\u1ec9 c\u00f3 th\u1ec3 d\u1ef1a v\u00e0o tr\u1ef1c gi\u00e1c th\u00f4i, nh\u01b0ng c\u0169ng c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng nh\u1eefng lo\u1ea1i v\u0169 kh\u00ed \u0111\u1eb7c bi\u1ec7t \u0111\u1ec3 x\u00e1c \u0111\u1ecbnh v\u1ecb tr\u00ed t\u00e0u \u0111\u1ecbch.", "V\u0169 kh\u00ed \u0111\u1eb7c bi\u1ec7t?", "H\u1ea1m \u0111\u1ed9i c\u1ee7a t\u00f4i \u0111\u01b0\u1ee3c trang b\u1ecb nh\u1eefng v\u0169 kh\u00ed c\u0169ng nh\u01b0 thi\u1ebft b\u1ecb \u0111\u1eb7c bi\u1ec7t. Tuy nhi\u00ean, \u0111a s\u1ed1 \u0111\u00e3 b\u1ecb h\u01b0 h\u1ecfng trong l\u1ea7n t\u1eadp k\u00edch v\u1eeba r\u1ed3i, ph\u1ea3i m\u1ea5t m\u1ed9t th\u1eddi gian \u0111\u1ec3 s\u1eeda ch\u1eefa. Hi\u1ec7n t\u1ea1i h\u1ec7 th\u1ed1ng m\u00ecn v\u1eabn s\u1eed d\u1ee5ng \u0111\u01b0\u1ee3c." };
        BattleDialogue.reinforcementLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng ch\u00fang ta ph\u1ea3i di chuy\u1ec3n ngay, qu\u00e2n chi vi\u1ec7n c\u1ee7a \u0111\u1ecbch c\u00f3 th\u1ec3 k\u00e9o \u0111\u1ebfn b\u1ea5t c\u1ee9 l\u00fac n\u00e0o.", "Ch\u00fang ta ph\u1ea3i xin chi vi\u1ec7n t\u1eeb \u0111\u1ea5t li\u1ec1n.", "Qu\u00e2n \u0111\u1ecbch \u0111\u00e3 c\u00f4 l\u1eadp ch\u00fang ta, m\u1ecdi n\u1ed7 l\u1ef1c li\u00ean l\u1ea1c v\u1edbi \u0111\u1ea5t li\u1ec1n l\u00e0 kh\u00f4ng th\u1ec3.", "Ch\u00fang ta s\u1ebd \u0111\u1ed9t ph\u00e1 v\u00f2ng v\u00e2y." };
        // Entry 1 is far shorter than entry 0. Entries of one conversation are not required to be
        // similar in size, and nothing in this class pads or trims them.
        BattleDialogue.attackReportLines = new String[] { "B\u00e1o c\u00e1o tr\u1ea1m tr\u01b0\u1edfng, t\u00e0u c\u1ee7a \u0111\u1ecbch \u0111\u00e3 v\u00e0o khu v\u1ef1c t\u1eadp k\u00edch.", "T\u1ea5n c\u00f4ng" };
        BattleDialogue.defenseLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, \u0111\u00fang l\u00e0 kh\u00f4ng ngo\u00e0i d\u1ef1 \u0111o\u00e1n c\u1ee7a \u00f4ng.", "Sau hai l\u1ea7n th\u1ea5t b\u1ea1i v\u1eeba qua t\u1ea1m th\u1eddi qu\u00e2n \u0111\u1ecbch s\u1ebd kh\u00f4ng t\u1ea5n c\u00f4ng ngay, ch\u00fang ta c\u1ed1 th\u1ee7 \u0111\u1ec3 s\u1eeda ch\u1eefa chi\u1ebfn h\u1ea1m v\u00e0 c\u00e1c lo\u1ea1i v\u0169 kh\u00ed." };
        // Three literals, set in the same position as their declaration, so the JVM initializes
        // fields in the order written and this array is ready before torpedoLines.
        BattleDialogue.plasmaCannonLines = new String[] { "B\u00e1o c\u00e1o tr\u1ea1m tr\u01b0\u1edfng ch\u00fang ta v\u1eeba s\u1eeda ch\u1eefa xong Plasma Cannon v\u00e0 \u0111\u00e3 s\u1eb5n s\u00e0ng ho\u1ea1t \u0111\u1ed9ng.", "Plasma Canon?", "L\u00e0 m\u1ed9t v\u0169 kh\u00ed \u0111\u1eb7c bi\u1ec7t c\u00f3 th\u1ec3 h\u1ee7y di\u1ec7t to\u00e0n b\u1ed9 m\u1ed9t chi\u1ebfn h\u1ea1m c\u1ee7a \u0111\u1ecbch n\u1ebfu tr\u00fang m\u1ee5c ti\u00eau." };
        BattleDialogue.regroupLines = new String[] { "Ch\u1ec9nh \u0111\u1ed1n l\u1ea1i \u0111\u1ed9i h\u00ecnh, m\u1ee5c ti\u00eau k\u1ebf ti\u1ebfp c\u1ee7a ch\u00fang ta l\u00e0 r\u1ea1n S\u00f4ban." };
        BattleDialogue.firepowerLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, h\u1ecfa l\u1ef1c c\u1ee7a k\u1ebb \u0111\u1ecbch \u1edf \u0111\u00e2y r\u1ea5t m\u1ea1nh.", "Kh\u00f4ng c\u00f2n s\u1ef1 l\u1ef1a ch\u1ecdn n\u00e0o \u0111\u00e2u thi\u1ebfu \u00fay. Ch\u00fang ta kh\u00f4ng th\u1ec3 lui n\u1eefa r\u1ed3i, t\u1ea5t c\u1ea3 gi\u1eef v\u1eefng \u0111\u1ed9i h\u00ecnh." };
        BattleDialogue.torpedoLines = new String[] { "Ch\u00fang ta t\u1ecbch thu \u0111\u01b0\u1ee3c m\u1ed9t s\u1ed1 ng\u01b0 l\u00f4i c\u1ee7a \u0111\u1ecbch.", "S\u1ed1 ng\u01b0 l\u00f4i n\u00e0y c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng \u0111\u01b0\u1ee3c kh\u00f4ng thi\u1ebfu \u00fay?", "\u0110\u00e2y l\u00e0 lo\u1ea1i ng\u01b0 l\u00f4i s\u1eed d\u1ee5ng trong v\u00f9ng n\u01b0\u1edbc n\u00f4ng, c\u00f3 kh\u1ea3 n\u0103ng b\u1eafn theo m\u1ed9t \u0111\u01b0\u1eddng th\u1eb3ng, r\u1ea5t th\u00edch h\u1ee3p s\u1eed d\u1ee5ng \u1edf \u0111\u00e2y. N\u1ebfu c\u1ea3i ti\u1ebfn, n\u00e2ng c\u1ea5p c\u00f3 th\u1ec3 n\u00e2ng cao ph\u1ea1m vi ph\u00e1 h\u1ee7y c\u1ee7a ng\u01b0 l\u00f4i." };
        // A one-element initializer still creates an array rather than a bare String. This keeps
        // every conversation readable by the same index-based access.
        BattleDialogue.blueRamLines = new String[] { "R\u1ea1n Blue l\u00e0 r\u1ea1n cu\u1ed1i c\u00f9ng trong c\u1ee5m b\u00e3i r\u1ea1n san h\u00f4 n\u00e0y, m\u1ecdi ng\u01b0\u1eddi c\u1ed1 g\u1eafng l\u00ean." };
        BattleDialogue.fastEnemyLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, t\u00e0u chi vi\u1ec7n c\u1ee7a \u0111\u1ecbch \u0111ang di chuy\u1ec3n \u0111\u1ebfn \u0111\u00e2y v\u1edbi t\u1ed1c t\u1ed9 r\u1ea5t nhanh.", "\u0110\u1ecba h\u00ecnh n\u00e0y r\u1ea5t kh\u00f3 \u0111\u1ec3 t\u1ea5n c\u00f4ng, b\u1eb1ng m\u1ecdi gi\u00e1 ch\u00fang ta ph\u1ea3i c\u1ed1 th\u1ee7 c\u1ee9 \u0111i\u1ec3m n\u00e0y." };
        BattleDialogue.enemyFirepowerLines = new String[] { "H\u1ecfa l\u1ef1c c\u1ee7a \u0111\u1ecbch r\u1ea5t m\u1ea1nh, t\u1ea5t c\u1ea3 c\u00e1c \u0111\u01a1n v\u1ecb h\u1ebft s\u1ee9c c\u1ea9n th\u1eadn." };
        BattleDialogue.nextPointLines = new String[] { "Thi\u1ebfu \u00fay, c\u1ee9 \u0111i\u1ec3m ti\u1ebfp theo c\u1ee7a \u0111\u1ecbch l\u00e0 \u1edf \u0111\u00e2u?", "C\u1ee9 \u0111i\u1ec3m g\u1ea7n \u0111\u00e2y nh\u1ea5t l\u00e0 r\u1ea1n Hugo.", "Th\u1ea5t b\u1ea1i li\u00ean t\u1ee5c t\u1ea1i c\u1ee5m c\u1ee9 \u0111i\u1ec3m n\u00e0y qu\u00e2n \u0111\u1ecbch ch\u1eafc ch\u1eafn \u0111ang dao \u0111\u1ed9ng, ch\u00fang ta ph\u1ea3i t\u1ea5n c\u00f4ng ngay." };
        BattleDialogue.missileLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, t\u00f4i v\u1eeba nh\u1eadn \u0111\u01b0\u1ee3c b\u00e1o c\u00e1o t\u00ean l\u1eeda c\u1ee7a ch\u00fang ta \u0111\u00e3 c\u00f3 th\u1ec3 ho\u1ea1t \u0111\u1ed9ng tr\u1edf l\u1ea1i. V\u1edbi t\u00ean l\u1eeda ch\u00fang ta c\u00f3 th\u1ec3 c\u00f9ng l\u00fac t\u1ea5n c\u00f4ng nhi\u1ec1u m\u1ee5c ti\u00eau kh\u00e1c nhau.", "Th\u1eadt sao thi\u1ebfu \u00fay?", "\u0110\u00fang v\u1eady! N\u1ebfu n\u00e2ng c\u1ea5p th\u00ec s\u1ed1 l\u01b0\u1ee3ng m\u1ee5c ti\u00eau s\u1ebd t\u0103ng l\u00ean. N\u00e2ng c\u1ea5p t\u1ed1i \u0111a t\u00ean l\u1eeda c\u00f3 th\u1ec3 \u0111\u1ed3ng lo\u1ea1t t\u1ea5n c\u00f4ng 5 m\u1ee5c ti\u00eau c\u00f9ng l\u00fac." };
        BattleDialogue.approachLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, ch\u00fang ta \u0111\u00e3 ti\u1ebfn \u0111\u1ebfn r\u1ea5t g\u1ea7n ph\u00f2ng tuy\u1ebfn c\u1ee7a \u0111\u1ecbch r\u1ed3i." };
        BattleDialogue.blockadeLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, ph\u00eda tr\u01b0\u1edbc l\u00e0 ph\u00f2ng tuy\u1ebfn c\u1ee7a \u0111\u1ecbch \u0111\u1ec3 ng\u0103n ch\u1eb7n s\u1ef1 chi vi\u1ec7n t\u1eeb \u0111\u1ea5t li\u1ec1n. Ch\u1ec9 c\u1ea7n v\u01b0\u1ee3t qua ph\u00f2ng tuy\u1ebfn n\u00e0y, ch\u00fang ta c\u00f3 th\u1ec3 li\u00ean l\u1ea1c \u0111\u01b0\u1ee3c v\u1edbi b\u1ed9 ch\u1ec9 huy tr\u00ean m\u1eb7t \u0111\u1ea5t." };
        // Five literals. The array is replaced whole rather than filled element by element, so no
        // reader can observe it half built after initialization completes.
        BattleDialogue.signalLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, ch\u00fang ta \u0111\u00e3 b\u1eaft \u0111\u01b0\u1ee3c t\u00edn hi\u1ec7u t\u1eeb trung t\u00e2m ch\u1ec9 huy.", "Tr\u1ea1m tr\u01b0\u1edfng cho t\u00f4i bi\u1ebft v\u1ecb tr\u00ed v\u00e0 kh\u1ea3 n\u0103ng chi\u1ebfn \u0111\u1ea5u c\u1ee7a h\u1ea1m \u0111\u1ed9i.", "Ch\u00fang t\u00f4i \u0111ang \u1edf ph\u00eda tr\u00ean r\u1ea1n Hugo, h\u1ec7 th\u1ed1ng v\u0169 kh\u00ed \u0111\u1eb7c bi\u1ec7t b\u1ecb t\u00ea li\u1ec7t sau tr\u1eadn \u0111\u1ed9t k\u00edch c\u1ee7a \u0111\u1ecbch \u0111ang d\u1ea7n \u0111\u01b0\u1ee3c kh\u00f4i ph\u1ee5c, ch\u00fang t\u00f4i v\u1eabn c\u00f3 kh\u1ea3 n\u0103ng chi\u1ebfn \u0111\u1ea5u.", "T\u1ed1t l\u1eafm! B\u1ed9 ch\u1ec9 huy \u0111\u00e3 quy\u1ebft \u0111\u1ecbnh t\u1ea5n c\u00f4ng, h\u1ecfa l\u1ef1c c\u1ee7a \u0111\u1ecbch r\u1ea5t m\u1ea1nh, ch\u00fang t\u00f4i mu\u1ed1n \u0111\u1ed9i c\u1ee7a anh l\u00e0m m\u1ed3i nh\u1eed k\u00e9o gi\u00e3n h\u1ecfa l\u1ef1c c\u1ee7a \u0111\u1ecbch.", "Ch\u00fang t\u00f4i s\u1ebd c\u1ed1 g\u1eafng h\u1ebft s\u1ee9c." };
        BattleDialogue.satelliteLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, ch\u00fang t\u00f4i \u0111\u00e3 x\u00e1c \u0111\u1ecbnh \u0111\u01b0\u1ee3c ch\u00ednh x\u00e1c h\u1ea1m \u0111\u1ed9i c\u1ee7a \u00f4ng, h\u1ec7 th\u1ed1ng d\u1eabn \u0111\u01b0\u1eddng t\u00ean l\u1eeda b\u1eb1ng v\u1ec7 tinh \u0111\u00e3 \u0111\u01b0\u1ee3c kh\u1edfi \u0111\u1ed9ng. T\u1eeb gi\u1edd \u00f4ng c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng t\u00ean l\u1eeda truy t\u00ecm m\u1ee5c ti\u00eau \u0111\u1ec3 t\u1ef1 \u0111\u1ed9ng d\u00f2 t\u00ecm v\u00e0 ph\u00e1 h\u1ee7y c\u00e1c m\u1ee5c ti\u00eau c\u1ee7a \u0111\u1ecbch.", "Ch\u00fang t\u00f4i r\u00f5 r\u1ed3i trung t\u00e2m." };
        BattleDialogue.acknowledgeLines = new String[] { "Ph\u1ed1i h\u1ee3p t\u1ed1t l\u1eafm tr\u1ea1m tr\u01b0\u1edfng." };
        // The text is kept byte for byte as written, including the space before the comma. This
        // class does no normalization of spacing or punctuation in any entry.
        BattleDialogue.mainlandLines = new String[] { "Qu\u00e2n \u0111\u1ecbch \u0111ang r\u00fat v\u1ec1 \u0111\u1ea3o l\u1edbn \u0111\u1ec3 c\u1ee7ng c\u1ed1 l\u1ea1i l\u1ef1c l\u01b0\u1ee3ng , tr\u1ea1m tr\u01b0\u1edfng h\u00e3y ph\u1ed1i h\u1ee3p v\u1edbi qu\u00e2n ch\u1ee7 l\u1ef1c \u0111\u1ec3 t\u1ea5n c\u00f4ng." };
        BattleDialogue.islandLines = new String[] { "Trung t\u00e2m, ch\u00fang t\u00f4i \u0111\u00e3 gi\u00e0nh quy\u1ec1n ki\u1ec3m so\u00e1t c\u0103n c\u1ee9 \u0111\u1ecbch.", "\u0110\u00f3 l\u00e0 m\u1ed9t h\u00f2n \u0111\u1ea3o c\u00f3 v\u1ecb tr\u00ed chi\u1ebfn l\u01b0\u1ee3c, n\u00f3 s\u1ebd l\u00e0 b\u00e0n \u0111\u1ea1p \u0111\u1ec3 ch\u00fang ta gi\u00e0nh l\u1ea1i to\u00e0n b\u1ed9 qu\u1ea7n \u0111\u1ea3o b\u1ecb \u0111\u1ecbch chi\u1ebfm. B\u1ed9 ch\u1ec9 huy s\u1ebd g\u1eedi th\u00eam qu\u00e2n chi vi\u1ec7n, h\u1ea1m \u0111\u1ed9i c\u1ee7a \u00f4ng h\u00e3y ngh\u1ec9 ng\u01a1i m\u1ed9t th\u1eddi gian chu\u1ea9n b\u1ecb cho tr\u1eadn \u0111\u00e1nh l\u1edbn s\u1eafp t\u1edbi." };
        BattleDialogue.radarLines = new String[] { "B\u00e1o c\u00e1o tr\u1ea1m tr\u01b0\u1edfng, h\u1ec7 th\u1ed1ng rada \u0111\u00e3 \u0111\u01b0\u1ee3c kh\u00f4i ph\u1ee5c m\u1ed9t ph\u1ea7n, ch\u00fang ta c\u00f3 th\u1ec3 ph\u00e1t hi\u1ec7n t\u00e0u c\u1ee7a \u0111\u1ecbch trong ph\u1ea1m vi nh\u1ea5t \u0111\u1ecbnh.", "L\u1ef1c l\u01b0\u1ee3ng chi vi\u1ec7n \u0111\u00e3 t\u1edbi, b\u1ed9 ch\u1ec9 huy ra l\u1ec7nh ch\u00fang ta s\u1ebd ph\u1ed1i h\u1ee3p v\u1edbi qu\u00e2n ch\u1ee7 l\u1ef1c chi\u1ebfm l\u1ea1i to\u00e0n b\u1ed9 c\u00e1c \u0111\u1ea3o. Thi\u1ebfu \u00fay ph\u00e1t t\u00edn hi\u1ec7u cho c\u00e1c t\u00e0u trong h\u1ea1m \u0111\u1ed9i s\u1eb5n s\u00e0ng t\u1ea5n c\u00f4ng." };
        BattleDialogue.centerIslandLines = new String[] { "B\u1ed9 ch\u1ec9 huy, ch\u00fang t\u00f4i \u0111\u00e3 ki\u1ec3m so\u00e1t \u0111\u01b0\u1ee3c \u0111\u1ea3o trung t\u00e2m.", "Tr\u1ea1m tr\u01b0\u1edfng, tin t\u00ecnh b\u00e1o cho bi\u1ebft k\u1ebb \u0111\u1ecbch \u0111ang t\u0103ng vi\u1ec7n th\u00eam qu\u00e2n \u0111\u1ec3 gi\u00e0nh l\u1ea1i \u0111\u1ea3o trung t\u00e2m, ch\u00fang ta ph\u1ea3i c\u1ed1 th\u1ee7 b\u1eb1ng m\u1ecdi gi\u00e1." };
        BattleDialogue.reserveLines = new String[] { "Qu\u00e2n ti\u1ebfp vi\u1ec7n c\u1ee7a \u0111\u1ecbch \u0111\u00e3 t\u1edbi, t\u1ea5t c\u1ea3 h\u00e3y gi\u1eef v\u1eefng \u0111\u1ed9i h\u00ecnh, s\u1eb5n s\u00e0ng chi\u1ebfn \u0111\u1ea5u." };
        BattleDialogue.vanguardLines = new String[] { "B\u1ed9 ch\u1ec9 huy, ch\u00fang t\u00f4i \u0111\u00e3 \u0111\u00e1nh b\u1eadt qu\u00e2n chi vi\u1ec7n c\u1ee7a \u0111\u1ecbch, hi\u1ec7n t\u1ea1i \u0111\u00e3 c\u00f3 th\u1ec3 ki\u1ec3m so\u00e1t to\u00e0n b\u1ed9 \u0111\u1ea3o trung t\u00e2m.", "Ch\u00fang ta v\u1eeba nh\u1eadn \u0111\u01b0\u1ee3c tin, qu\u00e2n \u0111\u1ecbch bu\u1ed9c ph\u1ea3i r\u00fat b\u1edbt qu\u00e2n \u0111\u1ec3 gi\u1ea3i quy\u1ebft n\u1ed9i chi\u1ebfn trong n\u01b0\u1edbc do kh\u1ee7ng ho\u1ea3ng kinh t\u1ebf. \u0110\u00e2y l\u00e0 c\u01a1 h\u1ed9i c\u1ee7a ch\u00fang ta, t\u00f4i mu\u1ed1n h\u1ea1m \u0111\u1ed9i c\u1ee7a \u00f4ng l\u00e0m ti\u00ean phong, m\u1edf \u0111\u01b0\u1eddng cho qu\u00e2n ch\u1ee7 l\u1ef1c ti\u1ebfn \u0111\u00e1nh to\u00e0n b\u1ed9 qu\u1ea7n \u0111\u1ea3o." };
        BattleDialogue.bomberLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, h\u00e3y l\u00e0m t\u1ed1t nhi\u1ec7m v\u1ee5 ti\u00ean phong, qu\u00e2n ch\u1ee7 l\u1ef1c ph\u00eda sau s\u1ebd y\u1ec3m tr\u1ee3 cho \u00f4ng b\u1eb1ng m\u00e1y bay n\u00e9m bom. Ph\u00e1t t\u00edn hi\u1ec7u \u0111\u1ec3 m\u00e1y bay xu\u1ea5t ph\u00e1t b\u1ea5t c\u1ee9 khi n\u00e0o \u00f4ng mu\u1ed1n.", "T\u00f4i hi\u1ec3u r\u1ed3i ch\u1ec9 huy." };
        // The space placement around the first comma is part of the literal and is returned
        // unchanged to any reader, as with every other string here.
        BattleDialogue.smallIslandLines = new String[] { "B\u1ed9 ch\u1ec9 huy ,ch\u00fang ta \u0111\u00e3 chi\u1ebfm \u0111\u01b0\u1ee3c m\u1ed9t \u0111\u1ea3o nh\u1ecf thu\u1ed9c \u0111\u1ea3o trung t\u00e2m.", "B\u1ed9 ch\u1ec9 huy v\u1eeba th\u00f4ng qua l\u1ec7nh t\u1ed5ng t\u1ea5n c\u00f4ng, ch\u1ec9 c\u00f2n r\u1ea1n Rose n\u1eefa l\u00e0 ch\u00fang ta c\u00f3 th\u1ec3 ki\u1ec3m so\u00e1t ho\u00e0n to\u00e0n qu\u1ea7n \u0111\u1ea3o." };
        BattleDialogue.roseLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, h\u00e3y h\u1ebft s\u1ee9c c\u1ea9n th\u1eadn, qu\u00e2n \u0111\u1ecbch \u0111\u00e3 kh\u00f4ng c\u00f2n g\u00ec \u0111\u1ec3 m\u1ea5t c\u00f3 l\u1ebd ch\u00fang s\u1ebd \u0111\u00e1p tr\u1ea3 m\u1ed9t c\u00e1c \u0111i\u00ean cu\u1ed3ng." };
        BattleDialogue.flankLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, h\u00e3y \u0111\u1ec3 qu\u00e2n ch\u1ee7 l\u1ef1c \u1edf l\u1ea1i \u0111\u1ec3 b\u1ea3o v\u1ec7 qu\u1ea7n \u0111\u1ea3o, \u00f4ng h\u00e3y ch\u1ec9 huy h\u1ea1m \u0111\u1ed9i di chuy\u1ec3n l\u00ean ph\u00eda B\u1eafc qu\u00e2n \u0111\u1ecbch b\u1ea5t ng\u1edd t\u1ea5n c\u00f4ng ch\u00fang ta tr\u00ean \u0111\u1ea5t li\u1ec1n. Ch\u00fang ta s\u1ebd t\u1ea1o th\u1ebf g\u1ecdng k\u00ecm \u0111\u1ec3 ch\u1eb7n qu\u00e2n \u0111\u1ecbch c\u1ea3 tr\u00ean bi\u1ec3n v\u00e0 \u0111\u1ea5t li\u1ec1n." };
        BattleDialogue.empLines = new String[] { "Tr\u1ea1m tr\u01b0\u1edfng, \u00f4ng h\u00e3y s\u1eed d\u1ee5ng EMP, \u0111\u00f3 l\u00e0 m\u1ed9t lo\u1ea1i thi\u1ebft b\u1ecb \u0111\u1eb7c bi\u1ec7t, c\u00f3 kh\u1ea3 n\u0103ng ph\u00f3ng ra b\u1ee9c x\u1ea1 \u0111i\u1ec7n t\u1eeb \u0111\u1ec3 v\u00f4 hi\u1ec7u h\u00f3a c\u00e1c ph\u01b0\u01a1ng ti\u1ec7n c\u01a1 gi\u1edbi c\u1ee7a \u0111\u1ecbch trong m\u1ed9t kho\u1ea3ng th\u1eddi gian nh\u1ea5t \u0111\u1ecbnh. H\u1ea1m \u0111\u1ed9i c\u1ee7a \u00f4ng h\u00e3y c\u1ed1 g\u1eafng c\u1ea7m ch\u00e2n \u0111\u1ecbch \u0111\u1ec3 qu\u00e2n ta tr\u00ean \u0111\u1ea5t li\u1ec1n c\u00f3 th\u1ec3 t\u1ea5n c\u00f4ng." };
        // Last assignment in the block. Together with the two offset tables and the 33 lines
        // above, all 36 declared fields are non-null once the initializer returns, and they stay
        // that way unless other code reassigns them.
        BattleDialogue.victoryLine = new String[] { "\u0110\u1ea1i t\u00e1 ch\u00fang ta \u0111\u00e3 l\u00e0m \u0111\u01b0\u1ee3c r\u1ed3i..." };
    }
}
