/*
 * Groups attribute ids into thirty-two int arrays and pairs them with int constants that give the
 * position of single ids inside those arrays. Every field is a blank final set once in the single
 * static initializer, index constants first and arrays after, so the first read of any field runs
 * that block and sees every value. Constants and arrays must agree: a constant named after array X
 * and id n must equal the index of n in X, so reordering, adding or removing an id means
 * renumbering that array's constants. The same id can sit in several arrays at different
 * positions, so an index means something only together with its own array.
 */
package app.resources;

// Index constants are named <styleable array>_<attribute id at that index>.
public final class AttrResources {

    /**
     * Index 8 in drawerStyleable: that array starts with three smaller ids, then holds 2130903113,
     * 2130903127, 2130903128, 2130903129 and 2130903130 at indexes 3 to 7, so 2130903131 comes
     * ninth.
     */
    public static final int drawerStyleable_2130903131;

    /**
     * Index 39 of the 42 ids in recyclerStyleable; index 38, holding 2130903905, has no named
     * constant, so the named recycler indexes jump from 37 to 39.
     */
    public static final int recyclerStyleable_2130903912;

    /**
     * Index 14 in cardStyleable, the fifteenth of its 21 ids; this value has to change with any
     * insertion or removal among the ids before it.
     */
    public static final int cardStyleable_2130903547;

    /**
     * Index 1 in editTextStyleable, directly after 2130903704 at index 0.
     */
    public static final int editTextStyleable_2130903706;

    /**
     * Index 7 in themeStyleable: the seven smaller ids at the front of that array fill indexes 0
     * to 6, so this id, the eighth, lands at 7.
     */
    public static final int themeStyleable_2130903146;

    /**
     * Index 61 of the 67 ids in themeStyleable; indexes 57 and 58 (2130903902 and 2130903905)
     * carry no constant, so the named theme indexes jump from 56 to 59.
     */
    public static final int themeStyleable_2130903942;

    public static final int drawerStyleable_2130903133;

    public static final int recyclerStyleable_2130904053;

    public static final int cardStyleable_2130903548;

    public static final int editTextStyleable_2130903804;

    public static final int themeStyleable_2130903147;

    public static final int themeStyleable_2130903943;

    public static final int drawerStyleable_2130903134;

    public static final int recyclerStyleable_2130904068;

    public static final int cardStyleable_2130903883;

    public static final int editTextStyleable_2130903963;

    public static final int themeStyleable_2130903148;

    public static final int themeStyleable_2130903944;

    public static final int drawerStyleable_2130903135;

    /**
     * Index 19 in cardStyleable; 2130903902 and 2130903905 sit at 17 and 18 with no constant, so
     * after 16 the next named card index is 19.
     */
    public static final int cardStyleable_2130903954;

    public static final int editTextStyleable_2130904094;

    public static final int themeStyleable_2130903149;

    public static final int themeStyleable_2130903967;

    public static final int drawerStyleable_2130903515;

    public static final int switchStyleable_2130903198;

    public static final int cardStyleable_2130903955;

    public static final int themeStyleable_2130903150;

    public static final int themeStyleable_2130903968;

    public static final int drawerStyleable_2130903708;

    public static final int switchStyleable_2130903218;

    /**
     * Index 0 of radioStyleable, its only entry; the same id is index 1 in textStyleable, so
     * radioStyleable_2130903739 and textStyleable_2130903739 are not interchangeable.
     */
    public static final int radioStyleable_2130903739;

    public static final int themeStyleable_2130903151;

    public static final int themeStyleable_2130903969;

    public static final int drawerStyleable_2130903709;

    public static final int switchStyleable_2130903219;

    public static final int listStyleable_2130903197;

    public static final int themeStyleable_2130903152;

    public static final int drawerStyleable_2130903710;

    public static final int switchStyleable_2130903220;

    /**
     * Index 1 in listStyleable; the same id is index 4 in switchStyleable, which shows that an
     * id's position depends on the array that holds it.
     */
    public static final int listStyleable_2130903899;

    public static final int checkStyleable_2130903132;

    public static final int themeStyleable_2130903153;

    /**
     * Index 0 in coordinatorStyleable; this id also opens recyclerStyleable and appBarStyleable,
     * so all three constants are 0, but each one belongs to its own array.
     */
    public static final int coordinatorStyleable_16842804;

    public static final int drawerStyleable_2130903823;

    public static final int switchStyleable_2130903899;

    public static final int listStyleable_2130903921;

    public static final int themeStyleable_2130903154;

    public static final int coordinatorStyleable_2130903429;

    public static final int drawerStyleable_2130903825;

    public static final int switchStyleable_2130903920;

    public static final int ratingStyleable_2130903342;

    public static final int themeStyleable_2130903155;

    public static final int coordinatorStyleable_2130903430;

    public static final int drawerStyleable_2130903826;

    public static final int switchStyleable_2130903921;

    /**
     * Index 1 in progressStyleable, not 0: the array begins with 16843277, which has no named
     * constant, and index 5 (2130903810) is unnamed as well, so the progress constants run 1 to 4
     * and then 6 to 9.
     */
    public static final int progressStyleable_2130903372;

    public static final int ratingStyleable_2130903343;

    public static final int themeStyleable_2130903156;

    public static final int drawerStyleable_2130903829;

    public static final int progressStyleable_2130903373;

    public static final int ratingStyleable_2130903344;

    public static final int themeStyleable_2130903353;

    /**
     * Index 20 in drawerStyleable; the same id sits at 37 in recyclerStyleable, at 0 in
     * snackbarStyleable, and at the unnamed slots 17 in cardStyleable and 57 in themeStyleable.
     */
    public static final int drawerStyleable_2130903902;

    public static final int tabStyleable_2130903251;

    public static final int progressStyleable_2130903374;

    public static final int ratingStyleable_2130903345;

    public static final int themeStyleable_2130903354;

    public static final int tabStyleable_2130903254;

    public static final int progressStyleable_2130903375;

    public static final int ratingStyleable_2130903346;

    public static final int themeStyleable_2130903355;

    public static final int recyclerStyleable_16842804;

    public static final int progressStyleable_2130903869;

    /**
     * Index 5 in ratingStyleable: 2130903347 is not in that array, so this id follows 2130903346
     * at index 4 directly even though the numbers skip one.
     */
    public static final int ratingStyleable_2130903348;

    public static final int themeStyleable_2130903356;

    public static final int recyclerStyleable_16842901;

    public static final int textStyleable_2130903252;

    public static final int progressStyleable_2130904186;

    public static final int ratingStyleable_2130903349;

    public static final int themeStyleable_2130903357;

    public static final int recyclerStyleable_16842904;

    public static final int textStyleable_2130903739;

    public static final int progressStyleable_2130904187;

    public static final int ratingStyleable_2130903350;

    public static final int themeStyleable_2130903358;

    public static final int recyclerStyleable_16842923;

    public static final int textStyleable_2130903900;

    public static final int progressStyleable_2130904188;

    public static final int ratingStyleable_2130903351;

    public static final int themeStyleable_2130903423;

    /**
     * Index 4 in recyclerStyleable, after the four smaller ids at 0 to 3; the same id is index 0
     * in toggleStyleable and drawerStyleable and index 2 in themeStyleable.
     */
    public static final int recyclerStyleable_16843039;

    public static final int ratingStyleable_2130903352;

    public static final int themeStyleable_2130903424;

    public static final int recyclerStyleable_16843087;

    public static final int spinnerStyleable_2130903616;

    public static final int searchStyleable_16843191;

    public static final int themeStyleable_2130903425;

    public static final int recyclerStyleable_16843237;

    public static final int spinnerStyleable_2130903617;

    public static final int searchStyleable_16843192;

    public static final int toggleStyleable_16843039;

    public static final int themeStyleable_2130903426;

    public static final int recyclerStyleable_2130903199;

    public static final int searchStyleable_16843193;

    public static final int toggleStyleable_2130903076;

    public static final int themeStyleable_2130903427;

    public static final int recyclerStyleable_2130903200;

    /**
     * Index 0 in chipStyleable; badgeStyleable holds this same id as its only entry, so
     * badgeStyleable_2130903125 is 0 as well.
     */
    public static final int chipStyleable_2130903125;

    public static final int searchStyleable_16843194;

    public static final int toggleStyleable_2130903089;

    public static final int themeStyleable_2130903428;

    public static final int recyclerStyleable_2130903204;

    public static final int chipStyleable_2130903126;

    public static final int searchStyleable_2130903573;

    public static final int toggleStyleable_2130903110;

    public static final int themeStyleable_2130903432;

    public static final int recyclerStyleable_2130903205;

    public static final int searchStyleable_2130903585;

    public static final int toggleStyleable_2130903113;

    public static final int themeStyleable_2130903433;

    public static final int recyclerStyleable_2130903207;

    public static final int badgeStyleable_2130903125;

    public static final int searchStyleable_2130903586;

    public static final int toggleStyleable_2130903114;

    public static final int themeStyleable_2130903434;

    public static final int recyclerStyleable_2130903208;

    public static final int searchStyleable_2130903593;

    public static final int toggleStyleable_2130903417;

    public static final int themeStyleable_2130903435;

    public static final int toolbarStyleable_2130903678;

    public static final int recyclerStyleable_2130903209;

    public static final int menuStyleable_2130903592;

    public static final int searchStyleable_2130903594;

    public static final int toggleStyleable_2130903749;

    public static final int themeStyleable_2130903436;

    public static final int toolbarStyleable_2130903679;

    public static final int recyclerStyleable_2130903211;

    public static final int menuStyleable_2130903686;

    public static final int searchStyleable_2130903598;

    public static final int themeStyleable_2130903437;

    public static final int toolbarStyleable_2130903680;

    public static final int recyclerStyleable_2130903212;

    public static final int viewStyleable_16842901;

    public static final int themeStyleable_2130903438;

    public static final int recyclerStyleable_2130903213;

    public static final int fabStyleable_16843017;

    /**
     * Index 0 in bottomSheetStyleable; navigationStyleable also starts with this id, giving
     * navigationStyleable_2130903170 the same value.
     */
    public static final int bottomSheetStyleable_2130903170;

    public static final int viewStyleable_16842902;

    public static final int themeStyleable_2130903441;

    public static final int dialogStyleable_2130903105;

    public static final int recyclerStyleable_2130903214;

    public static final int fabStyleable_16843264;

    public static final int bottomSheetStyleable_2130903191;

    public static final int viewStyleable_16842903;

    public static final int themeStyleable_2130903524;

    public static final int dialogStyleable_2130903115;

    public static final int recyclerStyleable_2130903215;

    public static final int fabStyleable_2130903512;

    /**
     * Index 2 in bottomSheetStyleable but only 1 in navigationStyleable, because
     * navigationStyleable lacks the middle id 2130903191.
     */
    public static final int bottomSheetStyleable_2130904158;

    public static final int viewStyleable_16842904;

    public static final int themeStyleable_2130903525;

    public static final int dialogStyleable_2130903116;

    public static final int recyclerStyleable_2130903216;

    public static final int viewStyleable_16842906;

    public static final int themeStyleable_2130903526;

    public static final int dialogStyleable_2130903118;

    public static final int recyclerStyleable_2130903217;

    public static final int sliderStyleable_16843296;

    public static final int navigationStyleable_2130903170;

    public static final int viewStyleable_16842907;

    public static final int themeStyleable_2130903527;

    public static final int dialogStyleable_2130903119;

    public static final int recyclerStyleable_2130903222;

    public static final int sliderStyleable_2130903917;

    public static final int navigationStyleable_2130904158;

    public static final int viewStyleable_16843105;

    public static final int themeStyleable_2130903532;

    public static final int dialogStyleable_2130903120;

    public static final int recyclerStyleable_2130903223;

    public static final int sliderStyleable_2130903918;

    public static final int viewStyleable_16843106;

    public static final int themeStyleable_2130903533;

    public static final int dialogStyleable_2130903538;

    public static final int recyclerStyleable_2130903224;

    public static final int snackbarStyleable_2130903902;

    public static final int viewStyleable_16843107;

    public static final int themeStyleable_2130903534;

    public static final int dialogStyleable_2130903539;

    public static final int recyclerStyleable_2130903226;

    public static final int cardStyleable_16842964;

    public static final int snackbarStyleable_2130903905;

    public static final int viewStyleable_16843108;

    public static final int themeStyleable_2130903535;

    public static final int dialogStyleable_2130903751;

    public static final int recyclerStyleable_2130903255;

    public static final int cardStyleable_16843191;

    public static final int viewStyleable_16843692;

    public static final int themeStyleable_2130903833;

    public static final int dialogStyleable_2130903811;

    public static final int recyclerStyleable_2130903256;

    public static final int cardStyleable_16843192;

    public static final int imageStyleable_16843958;

    /**
     * Index 12 in viewStyleable: index 11 holds 16844165, which has no constant, so the named view
     * indexes go from 10 to 12; indexes 13 and 15 are also unnamed, which is why
     * viewStyleable_2130904008 is 14.
     */
    public static final int viewStyleable_2130903500;

    public static final int themeStyleable_2130903834;

    public static final int dialogStyleable_2130904160;

    public static final int recyclerStyleable_2130903257;

    public static final int cardStyleable_16843193;

    /**
     * Index 1 in imageStyleable; appBarStyleable holds this id at index 1 too, and both arrays end
     * with 2130903685 at index 2.
     */
    public static final int imageStyleable_16844159;

    public static final int viewStyleable_2130904008;

    public static final int themeStyleable_2130903835;

    public static final int dialogStyleable_2130904161;

    public static final int recyclerStyleable_2130903258;

    public static final int cardStyleable_16843194;

    public static final int imageStyleable_2130903685;

    public static final int themeStyleable_2130903836;

    public static final int recyclerStyleable_2130903259;

    public static final int cardStyleable_16843237;

    public static final int windowStyleable_2130904058;

    public static final int themeStyleable_2130903837;

    public static final int drawerStyleable_16843039;

    public static final int recyclerStyleable_2130903260;

    /**
     * Index 6 in cardStyleable; the same id is index 3 in drawerStyleable and index 4 in
     * toggleStyleable.
     */
    public static final int cardStyleable_2130903113;

    public static final int appBarStyleable_16842804;

    public static final int themeStyleable_2130903846;

    public static final int drawerStyleable_16843040;

    public static final int recyclerStyleable_2130903261;

    public static final int cardStyleable_2130903114;

    public static final int appBarStyleable_16844159;

    /**
     * Index 0 because this is the smallest of the 67 ids in themeStyleable.
     */
    public static final int themeStyleable_16842766;

    public static final int themeStyleable_2130903847;

    public static final int drawerStyleable_16843840;

    public static final int recyclerStyleable_2130903431;

    public static final int cardStyleable_2130903347;

    public static final int appBarStyleable_2130903685;

    public static final int themeStyleable_16842906;

    public static final int themeStyleable_2130903848;

    public static final int drawerStyleable_2130903113;

    public static final int recyclerStyleable_2130903529;

    public static final int cardStyleable_2130903417;

    public static final int themeStyleable_16843039;

    public static final int themeStyleable_2130903855;

    public static final int drawerStyleable_2130903127;

    public static final int recyclerStyleable_2130903542;

    public static final int cardStyleable_2130903541;

    public static final int buttonStyleable_2130903253;

    public static final int themeStyleable_16843071;

    public static final int themeStyleable_2130903856;

    public static final int drawerStyleable_2130903128;

    public static final int recyclerStyleable_2130903546;

    public static final int cardStyleable_2130903543;

    public static final int buttonStyleable_2130903601;

    public static final int themeStyleable_16843088;

    public static final int themeStyleable_2130903857;

    public static final int drawerStyleable_2130903129;

    public static final int recyclerStyleable_2130903883;

    public static final int cardStyleable_2130903544;

    public static final int themeStyleable_16843095;

    /**
     * Index 59 in themeStyleable; the two unnamed slots 57 and 58 push it past 56, which is the
     * previous named theme index.
     */
    public static final int themeStyleable_2130903940;

    public static final int drawerStyleable_2130903130;

    public static final int recyclerStyleable_2130903902;

    public static final int cardStyleable_2130903545;

    /**
     * Index 0 in editTextStyleable, the smallest of its five ids.
     */
    public static final int editTextStyleable_2130903704;

    public static final int themeStyleable_16843098;

    public static final int themeStyleable_2130903941;

    /**
     * Three ids with valid indexes 0 to 2, each named by a toolbarStyleable_ constant. The final
     * modifier on every array field fixes only the reference, so the elements can still be
     * written; since the index constants assume these exact positions, the contents must stay as
     * the static block sets them.
     */
    public static final int[] toolbarStyleable;

    /**
     * Twelve ids; each index from 0 to 11 has a dialogStyleable_ constant.
     */
    public static final int[] dialogStyleable;

    /**
     * Twenty-two ids; index 21 (2130903905) is the only one without a drawerStyleable_ constant.
     */
    public static final int[] drawerStyleable;

    /**
     * Forty-two ids, the largest array after themeStyleable; every index from 0 to 41 has a
     * constant except 38.
     */
    public static final int[] recyclerStyleable;

    /**
     * Seven ids, all with constants from 0 to 6.
     */
    public static final int[] switchStyleable;

    /**
     * Two ids, indexes 0 and 1.
     */
    public static final int[] tabStyleable;

    /**
     * Three ids, indexes 0 to 2.
     */
    public static final int[] textStyleable;

    public static final int[] spinnerStyleable;

    public static final int[] chipStyleable;

    /**
     * One id, so 0 is the only valid index.
     */
    public static final int[] badgeStyleable;

    public static final int[] menuStyleable;

    public static final int[] fabStyleable;

    public static final int[] sliderStyleable;

    /**
     * Twenty-one ids; indexes 17 and 18 have no constant.
     */
    public static final int[] cardStyleable;

    public static final int[] listStyleable;

    /**
     * Ten ids; indexes 0 and 5 have no constant but still count toward the positions of the ids
     * after them.
     */
    public static final int[] progressStyleable;

    /**
     * Ten ids, all named, indexes 0 to 9.
     */
    public static final int[] searchStyleable;

    public static final int[] bottomSheetStyleable;

    /**
     * Two ids; see bottomSheetStyleable for how the shared ids get different positions.
     */
    public static final int[] navigationStyleable;

    public static final int[] snackbarStyleable;

    public static final int[] imageStyleable;

    public static final int[] appBarStyleable;

    public static final int[] buttonStyleable;

    public static final int[] editTextStyleable;

    public static final int[] radioStyleable;

    public static final int[] checkStyleable;

    /**
     * Ten ids, all named, indexes 0 to 9.
     */
    public static final int[] ratingStyleable;

    /**
     * Eight ids, all named, indexes 0 to 7.
     */
    public static final int[] toggleStyleable;

    /**
     * Sixteen ids; indexes 11, 13 and 15 have no constant.
     */
    public static final int[] viewStyleable;

    public static final int[] windowStyleable;

    /**
     * Sixty-seven ids, the largest array here; indexes 57 and 58 have no constant.
     */
    public static final int[] themeStyleable;

    /**
     * Three ids, indexes 0 to 2.
     */
    public static final int[] coordinatorStyleable;

    static {
        // Each line assigns one blank final. Java requires every one to be assigned exactly once
        // in this block, so deleting a line or adding a second assignment to the same field fails
        // to compile. Assignments for different arrays are interleaved, and their order has no
        // effect because none reads another field.
        drawerStyleable_2130903131 = 8;
        recyclerStyleable_2130903912 = 39;
        cardStyleable_2130903547 = 14;
        editTextStyleable_2130903706 = 1;
        themeStyleable_2130903146 = 7;
        themeStyleable_2130903942 = 61;
        drawerStyleable_2130903133 = 9;
        recyclerStyleable_2130904053 = 40;
        cardStyleable_2130903548 = 15;
        editTextStyleable_2130903804 = 2;
        themeStyleable_2130903147 = 8;
        themeStyleable_2130903943 = 62;
        drawerStyleable_2130903134 = 10;
        recyclerStyleable_2130904068 = 41;
        cardStyleable_2130903883 = 16;
        editTextStyleable_2130903963 = 3;
        themeStyleable_2130903148 = 9;
        themeStyleable_2130903944 = 63;
        drawerStyleable_2130903135 = 11;
        cardStyleable_2130903954 = 19;
        editTextStyleable_2130904094 = 4;
        themeStyleable_2130903149 = 10;
        themeStyleable_2130903967 = 64;
        drawerStyleable_2130903515 = 12;
        switchStyleable_2130903198 = 0;
        cardStyleable_2130903955 = 20;
        themeStyleable_2130903150 = 11;
        themeStyleable_2130903968 = 65;
        drawerStyleable_2130903708 = 13;
        switchStyleable_2130903218 = 1;
        radioStyleable_2130903739 = 0;
        themeStyleable_2130903151 = 12;
        themeStyleable_2130903969 = 66;
        drawerStyleable_2130903709 = 14;
        switchStyleable_2130903219 = 2;
        listStyleable_2130903197 = 0;
        themeStyleable_2130903152 = 13;
        drawerStyleable_2130903710 = 15;
        switchStyleable_2130903220 = 3;
        listStyleable_2130903899 = 1;
        checkStyleable_2130903132 = 0;
        themeStyleable_2130903153 = 14;
        coordinatorStyleable_16842804 = 0;
        drawerStyleable_2130903823 = 16;
        switchStyleable_2130903899 = 4;
        listStyleable_2130903921 = 2;
        themeStyleable_2130903154 = 15;
        coordinatorStyleable_2130903429 = 1;
        drawerStyleable_2130903825 = 17;
        switchStyleable_2130903920 = 5;
        ratingStyleable_2130903342 = 0;
        themeStyleable_2130903155 = 16;
        coordinatorStyleable_2130903430 = 2;
        drawerStyleable_2130903826 = 18;
        switchStyleable_2130903921 = 6;
        progressStyleable_2130903372 = 1;
        ratingStyleable_2130903343 = 1;
        themeStyleable_2130903156 = 17;
        drawerStyleable_2130903829 = 19;
        progressStyleable_2130903373 = 2;
        ratingStyleable_2130903344 = 2;
        themeStyleable_2130903353 = 18;
        drawerStyleable_2130903902 = 20;
        tabStyleable_2130903251 = 0;
        progressStyleable_2130903374 = 3;
        ratingStyleable_2130903345 = 3;
        themeStyleable_2130903354 = 19;
        tabStyleable_2130903254 = 1;
        progressStyleable_2130903375 = 4;
        ratingStyleable_2130903346 = 4;
        themeStyleable_2130903355 = 20;
        recyclerStyleable_16842804 = 0;
        progressStyleable_2130903869 = 6;
        ratingStyleable_2130903348 = 5;
        themeStyleable_2130903356 = 21;
        recyclerStyleable_16842901 = 1;
        textStyleable_2130903252 = 0;
        progressStyleable_2130904186 = 7;
        ratingStyleable_2130903349 = 6;
        themeStyleable_2130903357 = 22;
        recyclerStyleable_16842904 = 2;
        textStyleable_2130903739 = 1;
        progressStyleable_2130904187 = 8;
        ratingStyleable_2130903350 = 7;
        themeStyleable_2130903358 = 23;
        recyclerStyleable_16842923 = 3;
        textStyleable_2130903900 = 2;
        progressStyleable_2130904188 = 9;
        ratingStyleable_2130903351 = 8;
        themeStyleable_2130903423 = 24;
        recyclerStyleable_16843039 = 4;
        ratingStyleable_2130903352 = 9;
        themeStyleable_2130903424 = 25;
        recyclerStyleable_16843087 = 5;
        spinnerStyleable_2130903616 = 0;
        searchStyleable_16843191 = 0;
        themeStyleable_2130903425 = 26;
        recyclerStyleable_16843237 = 6;
        spinnerStyleable_2130903617 = 1;
        searchStyleable_16843192 = 1;
        toggleStyleable_16843039 = 0;
        themeStyleable_2130903426 = 27;
        recyclerStyleable_2130903199 = 7;
        searchStyleable_16843193 = 2;
        toggleStyleable_2130903076 = 1;
        themeStyleable_2130903427 = 28;
        recyclerStyleable_2130903200 = 8;
        chipStyleable_2130903125 = 0;
        searchStyleable_16843194 = 3;
        toggleStyleable_2130903089 = 2;
        themeStyleable_2130903428 = 29;
        recyclerStyleable_2130903204 = 9;
        chipStyleable_2130903126 = 1;
        searchStyleable_2130903573 = 4;
        toggleStyleable_2130903110 = 3;
        themeStyleable_2130903432 = 30;
        recyclerStyleable_2130903205 = 10;
        searchStyleable_2130903585 = 5;
        toggleStyleable_2130903113 = 4;
        themeStyleable_2130903433 = 31;
        recyclerStyleable_2130903207 = 11;
        badgeStyleable_2130903125 = 0;
        searchStyleable_2130903586 = 6;
        toggleStyleable_2130903114 = 5;
        themeStyleable_2130903434 = 32;
        recyclerStyleable_2130903208 = 12;
        searchStyleable_2130903593 = 7;
        toggleStyleable_2130903417 = 6;
        themeStyleable_2130903435 = 33;
        toolbarStyleable_2130903678 = 0;
        recyclerStyleable_2130903209 = 13;
        menuStyleable_2130903592 = 0;
        searchStyleable_2130903594 = 8;
        toggleStyleable_2130903749 = 7;
        themeStyleable_2130903436 = 34;
        toolbarStyleable_2130903679 = 1;
        recyclerStyleable_2130903211 = 14;
        menuStyleable_2130903686 = 1;
        searchStyleable_2130903598 = 9;
        themeStyleable_2130903437 = 35;
        toolbarStyleable_2130903680 = 2;
        recyclerStyleable_2130903212 = 15;
        viewStyleable_16842901 = 0;
        themeStyleable_2130903438 = 36;
        recyclerStyleable_2130903213 = 16;
        fabStyleable_16843017 = 0;
        bottomSheetStyleable_2130903170 = 0;
        viewStyleable_16842902 = 1;
        themeStyleable_2130903441 = 37;
        dialogStyleable_2130903105 = 0;
        recyclerStyleable_2130903214 = 17;
        fabStyleable_16843264 = 1;
        bottomSheetStyleable_2130903191 = 1;
        viewStyleable_16842903 = 2;
        themeStyleable_2130903524 = 38;
        dialogStyleable_2130903115 = 1;
        recyclerStyleable_2130903215 = 18;
        fabStyleable_2130903512 = 2;
        bottomSheetStyleable_2130904158 = 2;
        viewStyleable_16842904 = 3;
        themeStyleable_2130903525 = 39;
        dialogStyleable_2130903116 = 2;
        recyclerStyleable_2130903216 = 19;
        viewStyleable_16842906 = 4;
        themeStyleable_2130903526 = 40;
        dialogStyleable_2130903118 = 3;
        recyclerStyleable_2130903217 = 20;
        sliderStyleable_16843296 = 0;
        navigationStyleable_2130903170 = 0;
        viewStyleable_16842907 = 5;
        themeStyleable_2130903527 = 41;
        dialogStyleable_2130903119 = 4;
        recyclerStyleable_2130903222 = 21;
        sliderStyleable_2130903917 = 1;
        navigationStyleable_2130904158 = 1;
        viewStyleable_16843105 = 6;
        themeStyleable_2130903532 = 42;
        dialogStyleable_2130903120 = 5;
        recyclerStyleable_2130903223 = 22;
        sliderStyleable_2130903918 = 2;
        viewStyleable_16843106 = 7;
        themeStyleable_2130903533 = 43;
        dialogStyleable_2130903538 = 6;
        recyclerStyleable_2130903224 = 23;
        snackbarStyleable_2130903902 = 0;
        viewStyleable_16843107 = 8;
        themeStyleable_2130903534 = 44;
        dialogStyleable_2130903539 = 7;
        recyclerStyleable_2130903226 = 24;
        cardStyleable_16842964 = 0;
        snackbarStyleable_2130903905 = 1;
        viewStyleable_16843108 = 9;
        themeStyleable_2130903535 = 45;
        dialogStyleable_2130903751 = 8;
        recyclerStyleable_2130903255 = 25;
        cardStyleable_16843191 = 1;
        viewStyleable_16843692 = 10;
        themeStyleable_2130903833 = 46;
        dialogStyleable_2130903811 = 9;
        recyclerStyleable_2130903256 = 26;
        cardStyleable_16843192 = 2;
        imageStyleable_16843958 = 0;
        viewStyleable_2130903500 = 12;
        themeStyleable_2130903834 = 47;
        dialogStyleable_2130904160 = 10;
        recyclerStyleable_2130903257 = 27;
        cardStyleable_16843193 = 3;
        imageStyleable_16844159 = 1;
        viewStyleable_2130904008 = 14;
        themeStyleable_2130903835 = 48;
        dialogStyleable_2130904161 = 11;
        recyclerStyleable_2130903258 = 28;
        cardStyleable_16843194 = 4;
        imageStyleable_2130903685 = 2;
        themeStyleable_2130903836 = 49;
        recyclerStyleable_2130903259 = 29;
        cardStyleable_16843237 = 5;
        windowStyleable_2130904058 = 0;
        themeStyleable_2130903837 = 50;
        drawerStyleable_16843039 = 0;
        recyclerStyleable_2130903260 = 30;
        cardStyleable_2130903113 = 6;
        appBarStyleable_16842804 = 0;
        themeStyleable_2130903846 = 51;
        drawerStyleable_16843040 = 1;
        recyclerStyleable_2130903261 = 31;
        cardStyleable_2130903114 = 7;
        appBarStyleable_16844159 = 1;
        themeStyleable_16842766 = 0;
        themeStyleable_2130903847 = 52;
        drawerStyleable_16843840 = 2;
        recyclerStyleable_2130903431 = 32;
        cardStyleable_2130903347 = 8;
        appBarStyleable_2130903685 = 2;
        themeStyleable_16842906 = 1;
        themeStyleable_2130903848 = 53;
        drawerStyleable_2130903113 = 3;
        recyclerStyleable_2130903529 = 33;
        cardStyleable_2130903417 = 9;
        themeStyleable_16843039 = 2;
        themeStyleable_2130903855 = 54;
        drawerStyleable_2130903127 = 4;
        recyclerStyleable_2130903542 = 34;
        cardStyleable_2130903541 = 10;
        buttonStyleable_2130903253 = 0;
        themeStyleable_16843071 = 3;
        themeStyleable_2130903856 = 55;
        drawerStyleable_2130903128 = 5;
        recyclerStyleable_2130903546 = 35;
        cardStyleable_2130903543 = 11;
        buttonStyleable_2130903601 = 1;
        themeStyleable_16843088 = 4;
        themeStyleable_2130903857 = 56;
        drawerStyleable_2130903129 = 6;
        recyclerStyleable_2130903883 = 36;
        cardStyleable_2130903544 = 12;
        themeStyleable_16843095 = 5;
        themeStyleable_2130903940 = 59;
        drawerStyleable_2130903130 = 7;
        recyclerStyleable_2130903902 = 37;
        cardStyleable_2130903545 = 13;
        editTextStyleable_2130903704 = 0;
        themeStyleable_16843098 = 6;
        themeStyleable_2130903941 = 60;
        // The arrays are built only after all the index constants are set; each literal goes into
        // a local and is then stored in its field. Every literal lists its ids in ascending order,
        // and the index constants equal the positions in that order.
        int[] toolbarStyleable0 = { 2130903678, 2130903679, 2130903680 };
        toolbarStyleable = toolbarStyleable0;
        int[] dialogStyleable0 = { 2130903105, 2130903115, 2130903116, 2130903118, 2130903119, 2130903120, 2130903538, 2130903539, 2130903751, 2130903811, 2130904160, 2130904161 };
        dialogStyleable = dialogStyleable0;
        // Positions in this literal define the drawerStyleable_ constants; for example, 2130903902
        // is the twenty-first entry, hence drawerStyleable_2130903902 = 20.
        int[] drawerStyleable0 = { 16843039, 16843040, 16843840, 2130903113, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131, 2130903133, 2130903134, 2130903135, 2130903515, 2130903708, 2130903709, 2130903710, 2130903823, 2130903825, 2130903826, 2130903829, 2130903902, 2130903905 };
        drawerStyleable = drawerStyleable0;
        // Seven smaller ids take indexes 0 to 6, then 2130903199 takes 7, matching
        // recyclerStyleable_2130903199 = 7.
        int[] recyclerStyleable0 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903199, 2130903200, 2130903204, 2130903205, 2130903207, 2130903208, 2130903209, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903222, 2130903223, 2130903224, 2130903226, 2130903255, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903431, 2130903529, 2130903542, 2130903546, 2130903883, 2130903902, 2130903905, 2130903912, 2130904053, 2130904068 };
        recyclerStyleable = recyclerStyleable0;
        int[] switchStyleable0 = { 2130903198, 2130903218, 2130903219, 2130903220, 2130903899, 2130903920, 2130903921 };
        switchStyleable = switchStyleable0;
        int[] tabStyleable0 = { 2130903251, 2130903254 };
        tabStyleable = tabStyleable0;
        int[] textStyleable0 = { 2130903252, 2130903739, 2130903900 };
        textStyleable = textStyleable0;
        int[] spinnerStyleable0 = { 2130903616, 2130903617 };
        spinnerStyleable = spinnerStyleable0;
        int[] chipStyleable0 = { 2130903125, 2130903126 };
        chipStyleable = chipStyleable0;
        // A one-element array whose only id also opens chipStyleable.
        int[] badgeStyleable0 = { 2130903125 };
        badgeStyleable = badgeStyleable0;
        int[] menuStyleable0 = { 2130903592, 2130903686 };
        menuStyleable = menuStyleable0;
        int[] fabStyleable0 = { 16843017, 16843264, 2130903512 };
        fabStyleable = fabStyleable0;
        int[] sliderStyleable0 = { 16843296, 2130903917, 2130903918 };
        sliderStyleable = sliderStyleable0;
        // 2130903883 is at index 16 here, matching cardStyleable_2130903883, while the same id is
        // at 36 in recyclerStyleable.
        int[] cardStyleable0 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903113, 2130903114, 2130903347, 2130903417, 2130903541, 2130903543, 2130903544, 2130903545, 2130903547, 2130903548, 2130903883, 2130903902, 2130903905, 2130903954, 2130903955 };
        cardStyleable = cardStyleable0;
        int[] listStyleable0 = { 2130903197, 2130903899, 2130903921 };
        listStyleable = listStyleable0;
        // 16843277 at the front and 2130903810 at index 5 have no constants, but removing either
        // would shift every named index after it.
        int[] progressStyleable0 = { 16843277, 2130903372, 2130903373, 2130903374, 2130903375, 2130903810, 2130903869, 2130904186, 2130904187, 2130904188 };
        progressStyleable = progressStyleable0;
        int[] searchStyleable0 = { 16843191, 16843192, 16843193, 16843194, 2130903573, 2130903585, 2130903586, 2130903593, 2130903594, 2130903598 };
        searchStyleable = searchStyleable0;
        int[] bottomSheetStyleable0 = { 2130903170, 2130903191, 2130904158 };
        bottomSheetStyleable = bottomSheetStyleable0;
        int[] navigationStyleable0 = { 2130903170, 2130904158 };
        navigationStyleable = navigationStyleable0;
        int[] snackbarStyleable0 = { 2130903902, 2130903905 };
        snackbarStyleable = snackbarStyleable0;
        int[] imageStyleable0 = { 16843958, 16844159, 2130903685 };
        imageStyleable = imageStyleable0;
        int[] appBarStyleable0 = { 16842804, 16844159, 2130903685 };
        appBarStyleable = appBarStyleable0;
        int[] buttonStyleable0 = { 2130903253, 2130903601 };
        buttonStyleable = buttonStyleable0;
        int[] editTextStyleable0 = { 2130903704, 2130903706, 2130903804, 2130903963, 2130904094 };
        editTextStyleable = editTextStyleable0;
        int[] radioStyleable0 = { 2130903739 };
        radioStyleable = radioStyleable0;
        int[] checkStyleable0 = { 2130903132 };
        checkStyleable = checkStyleable0;
        int[] ratingStyleable0 = { 2130903342, 2130903343, 2130903344, 2130903345, 2130903346, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352 };
        ratingStyleable = ratingStyleable0;
        int[] toggleStyleable0 = { 16843039, 2130903076, 2130903089, 2130903110, 2130903113, 2130903114, 2130903417, 2130903749 };
        toggleStyleable = toggleStyleable0;
        // 2130903500 is the thirteenth entry, giving viewStyleable_2130903500 = 12.
        int[] viewStyleable0 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903500, 2130903509, 2130904008, 2130904063 };
        viewStyleable = viewStyleable0;
        int[] windowStyleable0 = { 2130904058 };
        windowStyleable = windowStyleable0;
        // 2130903353 sits at index 18 because the seven smaller ids and the eleven ids 2130903146
        // to 2130903156 come before it.
        int[] themeStyleable0 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903353, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903437, 2130903438, 2130903441, 2130903524, 2130903525, 2130903526, 2130903527, 2130903532, 2130903533, 2130903534, 2130903535, 2130903833, 2130903834, 2130903835, 2130903836, 2130903837, 2130903846, 2130903847, 2130903848, 2130903855, 2130903856, 2130903857, 2130903902, 2130903905, 2130903940, 2130903941, 2130903942, 2130903943, 2130903944, 2130903967, 2130903968, 2130903969 };
        themeStyleable = themeStyleable0;
        // This is the last array assigned; after this line every field in the class holds its
        // final value.
        int[] coordinatorStyleable0 = { 16842804, 2130903429, 2130903430 };
        coordinatorStyleable = coordinatorStyleable0;
    }
}
