/*
 * Maps image region names to the atlases that hold them, with one nested enum per atlas whose
 * constants each carry a region name and an id string and answer the RegionDescriptor queries. In
 * every atlas enum, get() and type() read a static Atlas constant at call time, while region() and
 * id() return the two strings fixed when the constant is built. The patches enum instead wraps
 * constants of controls, controls_unscaled, race, race_selection and bank and forwards get,
 * region, id and type to them. param() returns null throughout, so no loader parameters travel
 * with these descriptors.
 */
package com.telrilin.bikes.gen;

import cm.common.gdx.api.assets.RegionDescriptor;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Declares no methods of its own and acts as a namespace: enums nested in an interface are
 * implicitly public and static, so they are reached as Region.race, Region.controls and so on
 * without any Region instance. Atlas is not imported, so it resolves from this same package.
 */
public interface Region {

    /**
     * Descriptors for the regions of Atlas.upgrades. Constant names come from the region strings
     * with hyphens turned into underscores, so "icon-turbocharger" becomes icon_turbocharger and
     * "upgrade-bg-street" becomes upgrade_bg_street.
     */
    enum upgrades implements RegionDescriptor {
        /**
         * Because the region strings contain hyphens, Enum.valueOf cannot map them back:
         * upgrades.valueOf("arrow-down") throws IllegalArgumentException, while
         * upgrades.valueOf("arrow_down") returns the constant. To go from a region string to a
         * constant, compare against region() instead.
         */
        arrow_down("arrow-down", "285"), arrow_up("arrow-up", "286"), arrow("arrow", "287"), icon_chain("icon-chain", "288"), icon_cpu("icon-cpu", "289"), icon_doubleexhaust("icon-doubleexhaust", "290"), icon_doublenitrous("icon-doublenitrous", "291"), icon_engine("icon-engine", "292"), icon_exhaus("icon-exhaus", "293"), icon_filter("icon-filter", "294"), icon_nitrous("icon-nitrous", "295"), icon_piston("icon-piston", "296"), icon_rim("icon-rim", "297"), icon_sparkplug("icon-sparkplug", "298"), icon_tire("icon-tire", "299"), icon_turbocharger("icon-turbocharger", "300"), icon_wight("icon-wight", "301"), locked("locked", "302"), mod_shop_button("mod-shop-button", "303"), selection("selection", "304"), slot_empty("slot-empty", "305"), upgrade_arrow_white("upgrade-arrow-white", "306"), upgrade_arrow("upgrade-arrow", "307"), upgrade_bg_common("upgrade-bg-common", "308"), upgrade_bg_pro("upgrade-bg-pro", "309"), upgrade_bg_prot("upgrade-bg-prot", "310"), upgrade_bg_race("upgrade-bg-race", "311"), upgrade_bg_street("upgrade-bg-street", "312")
        ;

        /**
         * Java initializes an enum's static fields only after every constant has been constructed,
         * so this field is still null while the constructor runs; it is read only inside get() and
         * type(), which are called later.
         */
        static final Atlas atlas = Atlas.upgrades;
        /**
         * Instance fields fixed by the constructor. Both have package access, so code in this
         * package can read them directly, while callers in other packages must go through region()
         * and id().
         */
        final String region, id;

        /**
         * Stores both strings as given, with no null or format check, and reads nothing static,
         * which keeps it independent of when the atlas field above gets its value.
         */
        upgrades(String region, String id) { this.region = region; this.id = id; }

        /**
         * Reads the atlas field of the shared Atlas constant on each call, so every constant here
         * reports the same atlas; putting a region into another atlas means moving its constant
         * into that atlas's enum.
         */
        @Override public final String get() { return atlas.atlas; }
        /**
         * Returns the name used for the image inside the atlas; for arrow_down that is
         * "arrow-down", not the Java constant name.
         */
        @Override public final String region() { return region; }
        /**
         * Returns the id text unchanged, for example "285" for arrow_down; it is a String, so
         * compare it with equals rather than ==.
         */
        @Override public final String id() { return id; }
        /**
         * Delegates to Atlas.type(), so the reported class is decided per atlas and is the same
         * for all regions of this enum.
         */
        @Override public final Class type() { return atlas.type(); }
        /**
         * Returns null for every constant, so no loader parameters are supplied through these
         * descriptors.
         */
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * Regions of Atlas.flags. Here each constant name equals its region string, so
     * flags.valueOf(region) turns a region name back into its constant, which does not work for
     * enums such as upgrades.
     */
    enum flags implements RegionDescriptor {
        /**
         * The constant set is fixed at compile time; a region name with no matching constant makes
         * valueOf throw IllegalArgumentException rather than return null.
         */
        AE("AE", "455"), AL("AL", "456"), AM("AM", "457"), AR("AR", "458"), AT("AT", "459"), AU("AU", "460"), AZ("AZ", "461"), BA("BA", "462"), BD("BD", "463"), BE("BE", "464"), BG("BG", "465"), BH("BH", "466"), BN("BN", "467"), BO("BO", "468"), BR("BR", "469"), BY("BY", "470"), CA("CA", "471"), CH("CH", "472"), CI("CI", "473"), CL("CL", "474"), CM("CM", "475"), CMF("CMF", "476"), CN("CN", "477"), CO("CO", "478"), CR("CR", "479"), CY("CY", "480"), CZ("CZ", "481"), DE("DE", "482"), DK("DK", "483"), DO("DO", "484"), DZ("DZ", "485"), EC("EC", "486"), EE("EE", "487"), EG("EG", "488"), ES("ES", "489"), FI("FI", "490"), FR("FR", "491"), GA("GA", "492"), GB("GB", "493"), GH("GH", "494"), GR("GR", "495"), GT("GT", "496"), HK("HK", "497"), HN("HN", "498"), HR("HR", "499"), HU("HU", "500"), ID("ID", "501"), IE("IE", "502"), IL("IL", "503"), IN("IN", "504"), IQ("IQ", "505"), IR("IR", "506"), IS("IS", "507"), IT("IT", "508"), JO("JO", "509"), JP("JP", "510"), JR("JR", "511"), KE("KE", "512"), KG("KG", "513"), KH("KH", "514"), KR("KR", "515"), KW("KW", "516"), KY("KY", "517"), KZ("KZ", "518"), LB("LB", "519"), LT("LT", "520"), LU("LU", "521"), LV("LV", "522"), MA("MA", "523"), MD("MD", "524"), MK("MK", "525"), MU("MU", "526"), MX("MX", "527"), MY("MY", "528"), NI("NI", "529"), NL("NL", "530"), NO("NO", "531"), NZ("NZ", "532"), OM("OM", "533"), PA("PA", "534"), PE("PE", "535"), PH("PH", "536"), PK("PK", "537"), PL("PL", "538"), PR("PR", "539"), PT("PT", "540"), PY("PY", "541"), QA("QA", "542"), RO("RO", "543"), RS("RS", "544"), RU("RU", "545"), SA("SA", "546"), SD("SD", "547"), SE("SE", "548"), SG("SG", "549"), SI("SI", "550"), SK("SK", "551"), SL("SL", "552"), SN("SN", "553"), SV("SV", "554"), TH("TH", "555"), TN("TN", "556"), TR("TR", "557"), TT("TT", "558"), TW("TW", "559"), UA("UA", "560"), US("US", "561"), UY("UY", "562"), UZ("UZ", "563"), VD("VD", "564"), VE("VE", "565"), VN("VN", "566"), YE("YE", "567"), ZA("ZA", "568")
        ;

        /**
         * Like every other enum here with an atlas field, this names the Atlas constant that has
         * the same name as the enum itself.
         */
        static final Atlas atlas = Atlas.flags;
        final String region, id;

        /**
         * Same constructor shape as each atlas enum in this interface; only the Atlas constant
         * they read differs between them.
         */
        flags(String region, String id) { this.region = region; this.id = id; }

        /**
         * get() never consults region, so two flags constants differ only in what region() and
         * id() return.
         */
        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * Single-constant enum whose constant shares the type's name, so the full reference is
     * dealer_bg.dealer_bg. Inside this body a bare dealer_bg in an expression means the constant,
     * since Java prefers a variable over a type when a simple name could be either.
     */
    enum dealer_bg implements RegionDescriptor {
        dealer_bg("dealer-bg", "435")
        ;

        static final Atlas atlas = Atlas.dealer_bg;
        final String region, id;

        /**
         * As a one-constant enum, values() has length 1 and ordinal() is always 0.
         */
        dealer_bg(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * As with dealer_bg, one constant, generic_bg, carries the type's own name, so a bare
     * generic_bg in an expression inside this body resolves to that constant.
     */
    enum generic_bg implements RegionDescriptor {
        /**
         * The region string "arena_bg" also appears in controls. The two descriptors differ in
         * id() and in the Atlas constant that get() reads from, so a region name alone does not
         * identify an image.
         */
        arena_bg("arena_bg", "436"), generic_bg("generic-bg", "437")
        ;

        static final Atlas atlas = Atlas.generic_bg;
        final String region, id;

        generic_bg(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_map implements RegionDescriptor {
        /**
         * The constant name map_bg differs from the region "map-bg" only by the separator, the
         * usual naming rule in this interface.
         */
        map_bg("map-bg", "438")
        ;

        /**
         * Reads Atlas.career_map, not the Atlas.career used by the career enum, so map_bg is not
         * among career's regions.
         */
        static final Atlas atlas = Atlas.career_map;
        final String region, id;

        career_map(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum loading_bg implements RegionDescriptor {
        /**
         * Both constants, intro and loading, have region strings equal to their names, so name()
         * and region() return the same text for them.
         */
        intro("intro", "439"), loading("loading", "440")
        ;

        static final Atlas atlas = Atlas.loading_bg;
        final String region, id;

        loading_bg(String region, String id) { this.region = region; this.id = id; }

        /**
         * Through the shared static field, intro and loading always report the same atlas.
         */
        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * Three regions on Atlas.garage. A constant named garage also exists in race_selection, where
     * it obscures this enum's simple name.
     */
    enum garage implements RegionDescriptor {
        bike_shadow("bike-shadow", "441"), blueprint_bg("blueprint-bg", "442"), podium("podium", "443")
        ;

        static final Atlas atlas = Atlas.garage;
        final String region, id;

        garage(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career implements RegionDescriptor {
        /**
         * Some region strings here repeat ones used elsewhere: "pin" and "pin-selected" also exist
         * in race_selection with other ids, so code matching on region() must also check the enum
         * type or get().
         */
        boss_bangkok("boss-bangkok", "400"), boss_johannesburg("boss-johannesburg", "401"), boss_london("boss-london", "402"), boss_moscow("boss-moscow", "403"), boss_ny("boss-ny", "404"), boss_paris("boss-paris", "405"), boss_place("boss-place", "406"), boss_rio("boss-rio", "407"), boss_selected("boss-selected", "408"), boss_sf("boss-sf", "409"), boss_sydney("boss-sydney", "410"), boss_tokyo("boss-tokyo", "411"), connect_hor("connect-hor", "412"), connect_vert("connect-vert", "413"), green_glow("green-glow", "414"), icon_done("icon-done", "415"), icon_lock("icon-lock", "416"), icon_progress("icon-progress", "417"), icon_races("icon-races", "418"), icon_star("icon-star", "419"), icon_unlocked("icon-unlocked", "420"), info_bg("info-bg", "421"), pin_locked("pin-locked", "422"), pin_selected("pin-selected", "423"), pin("pin", "424"), reward_light("reward-light", "425"), stage_bg("stage-bg", "426"), stage_done("stage-done", "427"), stage_lock("stage-lock", "428"), stage_selected("stage-selected", "429"), stage_unlock("stage-unlock", "430"), star_empty("star-empty", "431"), star("star", "432"), yellow_glow("yellow-glow", "433")
        ;

        /**
         * Points at Atlas.career; the background images are held by the separate career_bg_* enums
         * below.
         */
        static final Atlas atlas = Atlas.career;
        final String region, id;

        career(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * First of ten one-region enums, career_bg_bangkok through career_bg_tokyo, each holding
     * exactly one region and bound to the Atlas constant of its own name.
     */
    enum career_bg_bangkok implements RegionDescriptor {
        /**
         * Name and region string match, so career_bg_bangkok.valueOf("bangkok") returns this
         * constant.
         */
        bangkok("bangkok", "444")
        ;

        /**
         * Static and final, so it cannot be repointed at runtime; changing which atlas serves this
         * region means editing this line.
         */
        static final Atlas atlas = Atlas.career_bg_bangkok;
        final String region, id;

        career_bg_bangkok(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_bg_johannesburg implements RegionDescriptor {
        johannesburg("johannesburg", "445")
        ;

        static final Atlas atlas = Atlas.career_bg_johannesburg;
        final String region, id;

        career_bg_johannesburg(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        /**
         * type() goes through the same Atlas constant as get(), so both always describe the same
         * atlas.
         */
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_bg_london implements RegionDescriptor {
        london("london", "446")
        ;

        static final Atlas atlas = Atlas.career_bg_london;
        final String region, id;

        /**
         * Enum constructors are implicitly private, so the single london constant is the only
         * instance this enum will ever have.
         */
        career_bg_london(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_bg_moscow implements RegionDescriptor {
        moscow("moscow", "447")
        ;

        static final Atlas atlas = Atlas.career_bg_moscow;
        final String region, id;

        career_bg_moscow(String region, String id) { this.region = region; this.id = id; }

        /**
         * get() is final and no constant declares a body of its own, so no constant can report a
         * different atlas.
         */
        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_bg_ny implements RegionDescriptor {
        /**
         * Enum constants are singletons, so career_bg_ny.ny can be compared with == and used as a
         * key in an EnumMap or HashMap.
         */
        ny("ny", "448")
        ;

        static final Atlas atlas = Atlas.career_bg_ny;
        final String region, id;

        career_bg_ny(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_bg_paris implements RegionDescriptor {
        paris("paris", "449")
        ;

        static final Atlas atlas = Atlas.career_bg_paris;
        final String region, id;

        career_bg_paris(String region, String id) { this.region = region; this.id = id; }

        /**
         * Returns the atlas field of Atlas.career_bg_paris, read fresh on each call rather than
         * copied into the constant.
         */
        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_bg_rio implements RegionDescriptor {
        rio("rio", "450")
        ;

        static final Atlas atlas = Atlas.career_bg_rio;
        /**
         * Same two fields as the other atlas enums; region holds "rio" and id holds "450".
         */
        final String region, id;

        career_bg_rio(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_bg_sf implements RegionDescriptor {
        sf("sf", "451")
        ;

        static final Atlas atlas = Atlas.career_bg_sf;
        final String region, id;

        career_bg_sf(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_bg_sydney implements RegionDescriptor {
        sydney("sydney", "452")
        ;

        static final Atlas atlas = Atlas.career_bg_sydney;
        final String region, id;

        career_bg_sydney(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum career_bg_tokyo implements RegionDescriptor {
        /**
         * Last of the ten background enums; its name, region string and atlas name all use tokyo,
         * as in the nine before it.
         */
        tokyo("tokyo", "453")
        ;

        static final Atlas atlas = Atlas.career_bg_tokyo;
        final String region, id;

        career_bg_tokyo(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum race_selection_bg implements RegionDescriptor {
        /**
         * Its only region is "mods-bg" on Atlas.race_selection_bg, separate from the
         * race_selection enum below, which uses Atlas.race_selection.
         */
        mods_bg("mods-bg", "454")
        ;

        static final Atlas atlas = Atlas.race_selection_bg;
        final String region, id;

        race_selection_bg(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * Inside this enum the constants career and garage obscure the enums Region.career and
     * Region.garage: where a simple name could be either, Java picks the variable, so career.pin
     * here means a field of the constant, and Region.career.pin must be written to reach the other
     * enum.
     */
    enum race_selection implements RegionDescriptor {
        /**
         * mode_name_bg_PATCH shows the suffix rule: a region ending in "-9" gets the constant
         * suffix _PATCH. The patches enum also forwards to this constant.
         */
        best_races("best-races", "266"), betnrace("betnrace", "267"), career("career", "268"), challenges("challenges", "269"), face2face("face2face", "270"), friends("friends", "271"), garage("garage", "272"), mode_name_bg_PATCH("mode-name-bg-9", "273"), mods_shop("mods-shop", "274"), pin_2("pin-2", "275"), pin_button("pin-button", "276"), pin_selected_2("pin-selected-2", "277"), pin_selected("pin-selected", "278"), pin("pin", "279"), quick_race("quick-race", "280"), ranking("ranking", "281"), riders_battle("riders-battle", "282"), tournament("tournament", "283"), training("training", "284")
        ;

        /**
         * Reads Atlas.race_selection; the one race_selection_bg region above lives in a different
         * atlas.
         */
        static final Atlas atlas = Atlas.race_selection;
        final String region, id;

        race_selection(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum progress_loading implements RegionDescriptor {
        /**
         * One region, "loading-sheet", on its own atlas, separate from the two regions in
         * loading_bg.
         */
        loading_sheet("loading-sheet", "434")
        ;

        static final Atlas atlas = Atlas.progress_loading;
        final String region, id;

        progress_loading(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum stats implements RegionDescriptor {
        /**
         * Seven regions; bikes is the only one whose region string has no hyphen, so name() equals
         * region() for it alone here.
         */
        bikes("bikes", "223"), credits_earned("credits-earned", "224"), driven_miles("driven-miles", "225"), gold_earned("gold-earned", "226"), online_races("online-races", "227"), total_races("total-races", "228"), win_loses("win-loses", "229")
        ;

        static final Atlas atlas = Atlas.stats;
        final String region, id;

        stats(String region, String id) { this.region = region; this.id = id; }

        /**
         * Nothing per constant is involved in get(), so all seven constants report the atlas field
         * of Atlas.stats.
         */
        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * Regions of Atlas.race. Its seven _PATCH constants, named from regions ending in "-9", are
     * each also reachable through patches.
     */
    enum race implements RegionDescriptor {
        /**
         * Upper-case regions keep their case in the constant name, and the space in "OVER REV"
         * becomes an underscore in OVER_REV, so valueOf("OVER REV") would throw.
         */
        a_small("a-small", "313"), a("a", "314"), b_small("b-small", "315"), b("b", "316"), btn_nitro_pressed("btn-nitro-pressed", "317"), btn_nitro_used("btn-nitro-used", "318"), btn_nitro("btn-nitro", "319"), c_small("c-small", "320"), c("c", "321"), d_small("d-small", "322"), d("d", "323"), dashboard("dashboard", "324"), dist("dist", "325"), dot_bg("dot-bg", "326"), dot("dot", "327"), e_small("e-small", "328"), e("e", "329"), f_small("f-small", "330"), f("f", "331"), fence("fence", "332"), finish("finish", "333"), g_small("g-small", "334"), g("g", "335"), gas_highlight("gas-highlight", "336"), gas("gas", "337"), gear_bg_large("gear-bg-large", "338"), gear_bg_small("gear-bg-small", "339"), gear_large("gear-large", "340"), gear_small("gear-small", "341"), GOOD_LAUNCH("GOOD-LAUNCH", "342"), GOOD_SHIFT("GOOD-SHIFT", "343"), handle_highlight("handle-highlight", "344"), kmh_off("kmh-off", "345"), kmh("kmh", "346"), LATE_SHIFT("LATE-SHIFT", "347"), light_green("light-green", "348"), light_red("light-red", "349"), light_yellow("light-yellow", "350"), lights("lights", "351"), mph_off("mph-off", "352"), mph("mph", "353"), nitro_1("nitro-1", "354"), nitro_2("nitro-2", "355"), nitro_3("nitro-3", "356"), nitro_4("nitro-4", "357"), nitro_bg("nitro-bg", "358"), nitro_highlight("nitro-highlight", "359"), OVER_REV("OVER REV", "360"), PERFECT_LAUNCH("PERFECT-LAUNCH", "361"), PERFECT_SHIFT("PERFECT-SHIFT", "362"), player_dot_shadow("player-dot-shadow", "363"), player_dot("player-dot", "364"), race_progress_PATCH("race-progress-9", "365"), result_color("result-color", "366"), rpm_glow("rpm-glow", "367"), rpm("rpm", "368"), scale_glow("scale-glow", "369"), scale("scale", "370"), seg_small("seg-small", "371"), seg("seg", "372"), shift_handle("shift-handle", "373"), shift_indicator_small("shift-indicator-small", "374"), shift_indicator("shift-indicator", "375"), text_you_lose("text-you-lose", "376"), text_you_win("text-you-win", "377"), tick_center_off_PATCH("tick-center-off-9", "378"), tick_center_on_PATCH("tick-center-on-9", "379"), tick_left_off_PATCH("tick-left-off-9", "380"), tick_left_on_PATCH("tick-left-on-9", "381"), tick_right_off_PATCH("tick-right-off-9", "382"), tick_right_on_PATCH("tick-right-on-9", "383"), wheelspin_bg("wheelspin-bg", "384"), wheelspin("wheelspin", "385"), YOU_LOSE("YOU-LOSE", "386"), YOU_WIN("YOU-WIN", "387")
        ;

        /**
         * Read by every race constant through get() and type(); patches reaches it indirectly when
         * it forwards to one of the tick or race_progress constants.
         */
        static final Atlas atlas = Atlas.race;
        final String region, id;

        race(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum race_bg implements RegionDescriptor {
        /**
         * Twelve regions on one atlas: ten sky_* entries, then start and track. Declaration order
         * fixes ordinal(), so sky_bangkok is 0 and track is 11; code that indexes values() depends
         * on this order.
         */
        sky_bangkok("sky-bangkok", "388"), sky_johanesburg("sky-johanesburg", "389"), sky_london("sky-london", "390"), sky_moscow("sky-moscow", "391"), sky_ny("sky-ny", "392"), sky_paris("sky-paris", "393"), sky_rio("sky-rio", "394"), sky_sf("sky-sf", "395"), sky_sydney("sky-sydney", "396"), sky_tokyo("sky-tokyo", "397"), start("start", "398"), track("track", "399")
        ;

        static final Atlas atlas = Atlas.race_bg;
        final String region, id;

        race_bg(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum challenges implements RegionDescriptor {
        /**
         * Region strings mix underscores and hyphens, as in "hd_front-wheel", and both separators
         * become underscores in the constant name hd_front_wheel. icon_engine repeats a region
         * name used in upgrades, but under another id and another atlas.
         */
        btn_wheel("btn-wheel", "611"), counter_bg("counter-bg", "612"), gl_text("gl_text", "613"), hd_engine("hd_engine", "614"), hd_exhaust("hd_exhaust", "615"), hd_front_wheel("hd_front-wheel", "616"), hd_fuel_tank("hd_fuel-tank", "617"), hd_rear_wheel("hd_rear-wheel", "618"), hd_scheme("hd_scheme", "619"), hd_seat("hd_seat", "620"), hd_steering_assembly("hd_steering-assembly", "621"), icon_add("icon-add", "622"), icon_engine("icon-engine", "623"), icon_exhaust("icon-exhaust", "624"), icon_refresh("icon-refresh", "625"), icon_seat("icon-seat", "626"), icon_steering_assembly("icon-steering-assembly", "627"), icon_tank("icon-tank", "628"), icon_wheel("icon-wheel", "629"), spin_text("spin_text", "630"), trophy_engine("trophy_engine", "631"), trophy_exhaust("trophy_exhaust", "632"), trophy_front_wheel2("trophy_front-wheel2", "633"), trophy_fuel_tank("trophy_fuel-tank", "634"), trophy_rear_wheel2("trophy_rear-wheel2", "635"), trophy_scheme("trophy_scheme", "636"), trophy_seat("trophy_seat", "637"), trophy_steering_assembly("trophy_steering-assembly", "638"), v92s_engine("v92s_engine", "639"), v92s_exhaust("v92s_exhaust", "640"), v92s_front_wheel("v92s_front-wheel", "641"), v92s_fuel_tank("v92s_fuel-tank", "642"), v92s_rear_wheel("v92s_rear-wheel", "643"), v92s_scheme("v92s_scheme", "644"), v92s_seat("v92s_seat", "645"), v92s_steering_assembly("v92s_steering-assembly", "646"), wheel_arrow("wheel-arrow", "647"), wheel("wheel", "648")
        ;

        static final Atlas atlas = Atlas.challenges;
        final String region, id;

        challenges(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * One constant sharing both the enum's name and its region string, so cmLogo.cmLogo.region()
     * returns "cmLogo"; a bare cmLogo in an expression inside this body resolves to the constant.
     */
    enum cmLogo implements RegionDescriptor {
        cmLogo("cmLogo", "222")
        ;

        static final Atlas atlas = Atlas.cmLogo;
        final String region, id;

        cmLogo(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum bonus implements RegionDescriptor {
        /**
         * The numbered regions bonus1 to bonus5 are separate constants, not an array; in values()
         * they sit consecutively at ordinals 3 to 7, after arrow_highlight, bg_arrow and bg_end,
         * so a number n maps to ordinal n + 2.
         */
        arrow_highlight("arrow-highlight", "569"), bg_arrow("bg-arrow", "570"), bg_end("bg-end", "571"), bonus1("bonus1", "572"), bonus2("bonus2", "573"), bonus3("bonus3", "574"), bonus4("bonus4", "575"), bonus5("bonus5", "576"), bubble_today_glow("bubble-today-glow", "577"), bubble_today("bubble-today", "578"), bubble_tomorrow_glow("bubble-tomorrow-glow", "579"), bubble_tomorrow("bubble-tomorrow", "580"), glow("glow", "581"), highlight("highlight", "582")
        ;

        static final Atlas atlas = Atlas.bonus;
        final String region, id;

        bonus(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum awards implements RegionDescriptor {
        /**
         * Region strings starting with a digit get a leading underscore, since a Java identifier
         * cannot begin with one. They are declared _1, _10, _11 through _18, then _2 through _9,
         * so _10 has ordinal 1 and _2 has ordinal 10; ordinal() must not be read as the number.
         */
        _1("1", "583"), _10("10", "584"), _11("11", "585"), _12("12", "586"), _13("13", "587"), _14("14", "588"), _15("15", "589"), _16("16", "590"), _17("17", "591"), _18("18", "592"), _2("2", "593"), _3("3", "594"), _4("4", "595"), _5("5", "596"), _6("6", "597"), _7("7", "598"), _8("8", "599"), _9("9", "600"), trophy_tier1_off("trophy-tier1-off", "601"), trophy_tier1("trophy-tier1", "602"), trophy_tier2_off("trophy-tier2-off", "603"), trophy_tier2("trophy-tier2", "604"), trophy_tier3_off("trophy-tier3-off", "605"), trophy_tier3("trophy-tier3", "606"), trophy_tier4_off("trophy-tier4-off", "607"), trophy_tier4("trophy-tier4", "608"), trophy_tier5_off("trophy-tier5-off", "609"), trophy_tier5("trophy-tier5", "610")
        ;

        /**
         * The trophy_tier* regions and their _off variants share this one atlas with the numbered
         * regions.
         */
        static final Atlas atlas = Atlas.awards;
        final String region, id;

        awards(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum bank implements RegionDescriptor {
        /**
         * shop_item_PATCH, from "shop-item-9", is the only _PATCH constant here and is also
         * forwarded by patches. The numbered families cr, gold, nitro, offer, shield and ticket
         * run from 1 to 4, while mod runs from mod0 to mod5.
         */
        cr1("cr1", "233"), cr2("cr2", "234"), cr3("cr3", "235"), cr4("cr4", "236"), gold1("gold1", "237"), gold2("gold2", "238"), gold3("gold3", "239"), gold4("gold4", "240"), mod0("mod0", "241"), mod1("mod1", "242"), mod2("mod2", "243"), mod3("mod3", "244"), mod4("mod4", "245"), mod5("mod5", "246"), nitro1("nitro1", "247"), nitro2("nitro2", "248"), nitro3("nitro3", "249"), nitro4("nitro4", "250"), offer1("offer1", "251"), offer2("offer2", "252"), offer3("offer3", "253"), offer4("offer4", "254"), shield1("shield1", "255"), shield2("shield2", "256"), shield3("shield3", "257"), shield4("shield4", "258"), shop_item_PATCH("shop-item-9", "259"), special_ribbon("special-ribbon", "260"), ticket1("ticket1", "261"), ticket2("ticket2", "262"), ticket3("ticket3", "263"), ticket4("ticket4", "264"), video_ribbon("video-ribbon", "265")
        ;

        static final Atlas atlas = Atlas.bank;
        final String region, id;

        bank(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * Largest enum, on Atlas.controls. Two suffix forms appear: "-9" becomes _PATCH and "-t9"
     * becomes _tPATCH, as in button_PATCH from "button-9" and toast_tPATCH from "toast-t9".
     */
    enum controls implements RegionDescriptor {
        /**
         * arena_bg repeats the region string of generic_bg.arena_bg under another id. The _PATCH
         * and _tPATCH constants here reappear in patches, listed there in a different order.
         */
        add_cash("add_cash", "80"), arena_bg("arena_bg", "81"), arrow_bottom("arrow-bottom", "82"), arrow_left("arrow-left", "83"), arrow_right("arrow-right", "84"), arrow_top("arrow-top", "85"), bike_name_PATCH("bike-name-9", "86"), bookmarks_selection_PATCH("bookmarks-selection-9", "87"), bookmarks_tPATCH("bookmarks-t9", "88"), bottom_bar_tPATCH("bottom-bar-t9", "89"), bronze_medal("bronze-medal", "90"), btn_shop_green_PATCH("btn-shop-green-9", "91"), btn_shop_yellow_PATCH("btn-shop-yellow-9", "92"), btn_small_add("btn-small-add", "93"), button_PATCH("button-9", "94"), button_back("button-back", "95"), challenge_star("challenge_star", "96"), challenge_wheel("challenge_wheel", "97"), checkbox_off("checkbox-off", "98"), checkbox_on("checkbox-on", "99"), click_to_register("click_to_register", "100"), close_cross("close-cross", "101"), close_btn("close_btn", "102"), corners_PATCH("corners-9", "103"), delete("delete", "104"), dew_arena("dew_arena", "105"), Dew_arena_Logo("Dew_arena_Logo", "106"), dew_arena_small("dew_arena_small", "107"), dew_logo("dew_logo", "108"), divider_PATCH("divider-9", "109"), error("error", "110"), fading_bg_PATCH("fading-bg-9", "111"), fb_icon("fb-icon", "112"), frame_PATCH("frame-9", "113"), games_achievements("games_achievements", "114"), games_leaderboards("games_leaderboards", "115"), gold_medal("gold-medal", "116"), google("google", "117"), gray_bar_PATCH("gray-bar-9", "118"), green_border_bg_PATCH("green_border_bg-9", "119"), handler("handler", "120"), hint_icon("hint-icon", "121"), hrx_logo_black("hrx-logo-black", "122"), hrx_logo_white("hrx-logo-white", "123"), hue_cursor("hue-cursor", "124"), icon_big_credits("icon-big-credits", "125"), icon_big_gold("icon-big-gold", "126"), icon_big_nitro("icon-big-nitro", "127"), icon_big_pro("icon-big-pro", "128"), icon_big_prot("icon-big-prot", "129"), icon_big_race("icon-big-race", "130"), icon_big_shield("icon-big-shield", "131"), icon_big_street("icon-big-street", "132"), icon_big_ticket("icon-big-ticket", "133"), icon_bike_part_small("icon-bike-part-small", "134"), icon_bike_part("icon-bike-part", "135"), icon_clock("icon-clock", "136"), icon_credits("icon-credits", "137"), icon_delete("icon-delete", "138"), icon_edit("icon-edit", "139"), icon_facebook("icon-facebook", "140"), icon_friends("icon-friends", "141"), icon_gold("icon-gold", "142"), icon_list("icon-list", "143"), icon_more_games("icon-more-games", "144"), icon_nitro("icon-nitro", "145"), icon_points("icon-points", "146"), icon_pro("icon-pro", "147"), icon_profile("icon-profile", "148"), icon_prot("icon-prot", "149"), icon_race("icon-race", "150"), icon_rating("icon-rating", "151"), icon_rewards("icon-rewards", "152"), icon_sell("icon-sell", "153"), icon_settings("icon-settings", "154"), icon_share("icon-share", "155"), icon_shield("icon-shield", "156"), icon_street("icon-street", "157"), icon_ticket("icon-ticket", "158"), info_icon("info-icon", "159"), leaderboard_cell_bg_PATCH("leaderboard_cell_bg-9", "160"), leadersboard("leadersboard", "161"), level_bg("level-bg", "162"), list_title_tPATCH("list-title-t9", "163"), menu_button_attention_tPATCH("menu-button-attention-t9", "164"), menu_button_cancel_tPATCH("menu-button-cancel-t9", "165"), menu_button_common_tPATCH("menu-button-common-t9", "166"), menu_button_disabled_tPATCH("menu-button-disabled-t9", "167"), menu_button_gold_tPATCH("menu-button-gold-t9", "168"), menu_sub_button_attention_tPATCH("menu-sub-button-attention-t9", "169"), menu_sub_button_cancel_tPATCH("menu-sub-button-cancel-t9", "170"), menu_sub_button_common_tPATCH("menu-sub-button-common-t9", "171"), menu_sub_button_disabled_tPATCH("menu-sub-button-disabled-t9", "172"), menu_sub_button_gold_tPATCH("menu-sub-button-gold-t9", "173"), more_games_frame("more-games-frame", "174"), more_games_white_icon("more-games-white-icon", "175"), name_bg("name-bg", "176"), new_record("new-record", "177"), orange_bar_PATCH("orange-bar-9", "178"), origianl_center_progress_bar_PATCH("origianl-center-progress-bar-9", "179"), origianl_progress_bar_PATCH("origianl_progress-bar-9", "180"), origianl_progress_bar_green_PATCH("origianl_progress-bar-green-9", "181"), origianl_progress_bar_red_PATCH("origianl_progress-bar-red-9", "182"), play_icon("play-icon", "183"), plus_icon("plus-icon", "184"), popup_patch_tPATCH("popup-patch-t9", "185"), profile_arrow("profile-arrow", "186"), progress_bar_PATCH("progress-bar-9", "187"), progress_bg_PATCH("progress-bg-9", "188"), progress_green_PATCH("progress-green-9", "189"), progress_red_PATCH("progress-red-9", "190"), radio_off("radio-off", "191"), radio_on("radio-on", "192"), rank_glow("rank-glow", "193"), result_side_light_PATCH("result-side-light-9", "194"), reward_glow("reward-glow", "195"), row_selection_PATCH("row-selection-9", "196"), saturation_cursor("saturation-cursor", "197"), scale_piece_tPATCH("scale-piece-t9", "198"), silver_medal("silver-medal", "199"), small_button("small-button", "200"), stats_bg_PATCH("stats-bg-9", "201"), superpowered("superpowered", "202"), tab_active_tPATCH("tab-active-t9", "203"), tab_inactive_tPATCH("tab-inactive-t9", "204"), text("text", "205"), tick("tick", "206"), ticket_bar_bg_PATCH("ticket-bar-bg-9", "207"), toast_tPATCH("toast-t9", "208"), top_perc("top-perc", "209"), top_bar_tPATCH("top_bar-t9", "210"), tournament_btn("tournament_btn", "211"), tune_scale_PATCH("tune-scale-9", "212"), tune_load_bg_PATCH("tune_load-bg-9", "213"), twitter_icon("twitter-icon", "214"), video_2x_coins("video_2x_coins", "215"), video_nois("video_nois", "216"), video_ticket("video_ticket", "217"), watch_button("watch_button", "218"), welcome_dew_arena("welcome_dew_arena", "219"), win("win", "220"), youtube_icon("youtube-icon", "221")
        ;

        static final Atlas atlas = Atlas.controls;
        final String region, id;

        controls(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum controls_unscaled implements RegionDescriptor {
        /**
         * All three constants are _PATCH entries from regions ending in "-9", and patches forwards
         * to each of them.
         */
        garage_gradien_PATCH("garage-gradien-9", "230"), tab_divider_PATCH("tab-divider-9", "231"), table_divider_PATCH("table-divider-9", "232")
        ;

        /**
         * Its own Atlas constant, separate from Atlas.controls, even though the constant names
         * follow the same pattern as in controls.
         */
        static final Atlas atlas = Atlas.controls_unscaled;
        final String region, id;

        controls_unscaled(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * Gathers _PATCH and _tPATCH descriptors from controls, controls_unscaled, race,
     * race_selection and bank into one enum, so they can be walked with patches.values() whichever
     * atlas holds each.
     */
    enum patches implements RegionDescriptor {
        /**
         * Each constant reuses the name of the constant it wraps, so both answer get(), region(),
         * id() and type() identically; the order here differs from the source enums, so ordinals
         * do not match theirs. Building this enum initializes the five source enums, none of which
         * refers back to patches, so no initialization cycle arises.
         */
        bookmarks_tPATCH(controls.bookmarks_tPATCH), green_border_bg_PATCH(controls.green_border_bg_PATCH), button_PATCH(controls.button_PATCH), origianl_progress_bar_red_PATCH(controls.origianl_progress_bar_red_PATCH), popup_patch_tPATCH(controls.popup_patch_tPATCH), menu_sub_button_cancel_tPATCH(controls.menu_sub_button_cancel_tPATCH), bookmarks_selection_PATCH(controls.bookmarks_selection_PATCH), leaderboard_cell_bg_PATCH(controls.leaderboard_cell_bg_PATCH), btn_shop_green_PATCH(controls.btn_shop_green_PATCH), menu_button_cancel_tPATCH(controls.menu_button_cancel_tPATCH), garage_gradien_PATCH(controls_unscaled.garage_gradien_PATCH), stats_bg_PATCH(controls.stats_bg_PATCH), origianl_progress_bar_green_PATCH(controls.origianl_progress_bar_green_PATCH), progress_bg_PATCH(controls.progress_bg_PATCH), tune_load_bg_PATCH(controls.tune_load_bg_PATCH), bike_name_PATCH(controls.bike_name_PATCH), bottom_bar_tPATCH(controls.bottom_bar_tPATCH), progress_green_PATCH(controls.progress_green_PATCH), tick_center_off_PATCH(race.tick_center_off_PATCH), progress_bar_PATCH(controls.progress_bar_PATCH), toast_tPATCH(controls.toast_tPATCH), tab_inactive_tPATCH(controls.tab_inactive_tPATCH), corners_PATCH(controls.corners_PATCH), btn_shop_yellow_PATCH(controls.btn_shop_yellow_PATCH), menu_sub_button_disabled_tPATCH(controls.menu_sub_button_disabled_tPATCH), menu_button_common_tPATCH(controls.menu_button_common_tPATCH), tune_scale_PATCH(controls.tune_scale_PATCH), menu_button_attention_tPATCH(controls.menu_button_attention_tPATCH), tick_right_off_PATCH(race.tick_right_off_PATCH), ticket_bar_bg_PATCH(controls.ticket_bar_bg_PATCH), race_progress_PATCH(race.race_progress_PATCH), menu_button_gold_tPATCH(controls.menu_button_gold_tPATCH), table_divider_PATCH(controls_unscaled.table_divider_PATCH), top_bar_tPATCH(controls.top_bar_tPATCH), tab_divider_PATCH(controls_unscaled.tab_divider_PATCH), tick_left_on_PATCH(race.tick_left_on_PATCH), divider_PATCH(controls.divider_PATCH), mode_name_bg_PATCH(race_selection.mode_name_bg_PATCH), row_selection_PATCH(controls.row_selection_PATCH), fading_bg_PATCH(controls.fading_bg_PATCH), gray_bar_PATCH(controls.gray_bar_PATCH), menu_sub_button_common_tPATCH(controls.menu_sub_button_common_tPATCH), origianl_progress_bar_PATCH(controls.origianl_progress_bar_PATCH), tick_right_on_PATCH(race.tick_right_on_PATCH), list_title_tPATCH(controls.list_title_tPATCH), frame_PATCH(controls.frame_PATCH), tick_left_off_PATCH(race.tick_left_off_PATCH), orange_bar_PATCH(controls.orange_bar_PATCH), menu_sub_button_attention_tPATCH(controls.menu_sub_button_attention_tPATCH), scale_piece_tPATCH(controls.scale_piece_tPATCH), menu_button_disabled_tPATCH(controls.menu_button_disabled_tPATCH), tab_active_tPATCH(controls.tab_active_tPATCH), progress_red_PATCH(controls.progress_red_PATCH), shop_item_PATCH(bank.shop_item_PATCH), origianl_center_progress_bar_PATCH(controls.origianl_center_progress_bar_PATCH), result_side_light_PATCH(controls.result_side_light_PATCH), menu_sub_button_gold_tPATCH(controls.menu_sub_button_gold_tPATCH), tick_center_on_PATCH(race.tick_center_on_PATCH)
        ;

        /**
         * The wrapped descriptor, typed as RegionDescriptor rather than a concrete enum so that
         * constants from several enums fit one field.
         */
        final RegionDescriptor data;

        /**
         * The constants passed here are already built, because referencing a constant such as
         * controls.bookmarks_tPATCH first runs the class initialization of controls.
         */
        patches(RegionDescriptor data) { this.data = data; }

        /**
         * Forwards to the wrapped descriptor, so the atlas comes from the source enum's static
         * atlas field; for patches.button_PATCH it is whatever controls.button_PATCH.get()
         * returns.
         */
        @Override public final String get() { return data.get(); }
        @Override public final String region() { return data.region(); }
        /**
         * Forwarded too, so patches.toast_tPATCH.id() returns "208", the same text as
         * controls.toast_tPATCH.id().
         */
        @Override public final String id() { return data.id(); }
        @Override public final Class type() { return data.type(); }
        /**
         * Unlike the other four methods this one does not forward; it returns null directly, which
         * equals what each wrapped descriptor returns anyway.
         */
        @Override public final AssetLoaderParameters param() { return null; }
    }

    /**
     * First of twenty enums, B_1125 through _1949_Trophy, each declaring exactly detail,
     * front_wheel, paint and rear_wheel in that order at ordinals 0 to 3, so code can switch the
     * enum type and keep the same constant names.
     */
    enum B_1125 implements RegionDescriptor {
        /**
         * front_wheel here has the region "front_wheel" with an underscore, while the other
         * nineteen enums use "front-wheel"; region() hands out the string as written, so it cannot
         * be rebuilt from the constant name.
         */
        detail("detail", "4"), front_wheel("front_wheel", "5"), paint("paint", "6"), rear_wheel("rear-wheel", "7")
        ;

        static final Atlas atlas = Atlas.B_1125;
        final String region, id;

        B_1125(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * Same four constants as B_1125, but front_wheel here uses the hyphenated region
     * "front-wheel".
     */
    enum Boxer implements RegionDescriptor {
        detail("detail", "8"), front_wheel("front-wheel", "9"), paint("paint", "10"), rear_wheel("rear-wheel", "11")
        ;

        static final Atlas atlas = Atlas.Boxer;
        final String region, id;

        Boxer(String region, String id) { this.region = region; this.id = id; }

        /**
         * Each of the four constants reads the one static atlas, so detail, paint and both wheels
         * always report the same atlas.
         */
        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Busa implements RegionDescriptor {
        detail("detail", "12"), front_wheel("front-wheel", "13"), paint("paint", "14"), rear_wheel("rear-wheel", "15")
        ;

        static final Atlas atlas = Atlas.Busa;
        final String region, id;

        /**
         * The constructor only stores its arguments; declaration order, not the id text, decides
         * ordinal(), so front_wheel is ordinal 1 whatever its id.
         */
        Busa(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Castiglioni implements RegionDescriptor {
        detail("detail", "16"), front_wheel("front-wheel", "17"), paint("paint", "18"), rear_wheel("rear-wheel", "19")
        ;

        static final Atlas atlas = Atlas.Castiglioni;
        final String region, id;

        Castiglioni(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        /**
         * type() reads Atlas.Castiglioni for every part, so all four report one class.
         */
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum F4_1000R implements RegionDescriptor {
        detail("detail", "20"), front_wheel("front-wheel", "21"), paint("paint", "22"), rear_wheel("rear-wheel", "23")
        ;

        static final Atlas atlas = Atlas.F4_1000R;
        final String region, id;

        F4_1000R(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum HD_XL_1200 implements RegionDescriptor {
        /**
         * Entries keep the group's order detail, front_wheel, paint, rear_wheel, which keeps
         * ordinal() aligned across all twenty enums.
         */
        detail("detail", "24"), front_wheel("front-wheel", "25"), paint("paint", "26"), rear_wheel("rear-wheel", "27")
        ;

        static final Atlas atlas = Atlas.HD_XL_1200;
        final String region, id;

        HD_XL_1200(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum K1200S implements RegionDescriptor {
        detail("detail", "28"), front_wheel("front-wheel", "29"), paint("paint", "30"), rear_wheel("rear-wheel", "31")
        ;

        static final Atlas atlas = Atlas.K1200S;
        final String region, id;

        /**
         * Enum constructors are implicitly private by the rules of Java, so no descriptor can be
         * created outside the four listed constants.
         */
        K1200S(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Mille implements RegionDescriptor {
        detail("detail", "32"), front_wheel("front-wheel", "33"), paint("paint", "34"), rear_wheel("rear-wheel", "35")
        ;

        static final Atlas atlas = Atlas.Mille;
        final String region, id;

        Mille(String region, String id) { this.region = region; this.id = id; }

        /**
         * get() ignores the part, so paint and detail report the same atlas field of Atlas.Mille.
         */
        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Ninja_650 implements RegionDescriptor {
        detail("detail", "36"), front_wheel("front-wheel", "37"), paint("paint", "38"), rear_wheel("rear-wheel", "39")
        ;

        /**
         * Each Ninja_* enum points at the Atlas constant of its own name rather than at a shared
         * one.
         */
        static final Atlas atlas = Atlas.Ninja_650;
        final String region, id;

        Ninja_650(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Ninja_1000R implements RegionDescriptor {
        detail("detail", "40"), front_wheel("front-wheel", "41"), paint("paint", "42"), rear_wheel("rear-wheel", "43")
        ;

        static final Atlas atlas = Atlas.Ninja_1000R;
        final String region, id;

        Ninja_1000R(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Ninja_1400 implements RegionDescriptor {
        detail("detail", "44"), front_wheel("front-wheel", "45"), paint("paint", "46"), rear_wheel("rear-wheel", "47")
        ;

        static final Atlas atlas = Atlas.Ninja_1400;
        final String region, id;

        Ninja_1400(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        /**
         * param() returns null for the parts as for every other region in this interface.
         */
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Shiver_GT implements RegionDescriptor {
        /**
         * rear_wheel here uses the region "rear_wheel" with an underscore, as _1949_Trophy does,
         * while the other enums of this group use "rear-wheel".
         */
        detail("detail", "48"), front_wheel("front-wheel", "49"), paint("paint", "50"), rear_wheel("rear_wheel", "51")
        ;

        static final Atlas atlas = Atlas.Shiver_GT;
        final String region, id;

        Shiver_GT(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Slingshot implements RegionDescriptor {
        detail("detail", "52"), front_wheel("front-wheel", "53"), paint("paint", "54"), rear_wheel("rear-wheel", "55")
        ;

        static final Atlas atlas = Atlas.Slingshot;
        final String region, id;

        Slingshot(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Super_Blackbird implements RegionDescriptor {
        detail("detail", "56"), front_wheel("front-wheel", "57"), paint("paint", "58"), rear_wheel("rear-wheel", "59")
        ;

        static final Atlas atlas = Atlas.Super_Blackbird;
        final String region, id;

        Super_Blackbird(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * Despite the shared word in their names, Super_Slingshot and Slingshot read different Atlas
     * constants and hold different ids, so their parts are separate descriptors.
     */
    enum Super_Slingshot implements RegionDescriptor {
        detail("detail", "60"), front_wheel("front-wheel", "61"), paint("paint", "62"), rear_wheel("rear-wheel", "63")
        ;

        static final Atlas atlas = Atlas.Super_Slingshot;
        final String region, id;

        Super_Slingshot(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Thundercat implements RegionDescriptor {
        detail("detail", "64"), front_wheel("front-wheel", "65"), paint("paint", "66"), rear_wheel("rear-wheel", "67")
        ;

        static final Atlas atlas = Atlas.Thundercat;
        final String region, id;

        Thundercat(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum Triple_Nine implements RegionDescriptor {
        detail("detail", "68"), front_wheel("front-wheel", "69"), paint("paint", "70"), rear_wheel("rear-wheel", "71")
        ;

        static final Atlas atlas = Atlas.Triple_Nine;
        final String region, id;

        Triple_Nine(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum V92SC implements RegionDescriptor {
        /**
         * challenges also holds regions prefixed v92s_, but those belong to Atlas.challenges; the
         * parts here come from Atlas.V92SC.
         */
        detail("detail", "72"), front_wheel("front-wheel", "73"), paint("paint", "74"), rear_wheel("rear-wheel", "75")
        ;

        static final Atlas atlas = Atlas.V92SC;
        final String region, id;

        V92SC(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    enum YZF_1000 implements RegionDescriptor {
        detail("detail", "76"), front_wheel("front-wheel", "77"), paint("paint", "78"), rear_wheel("rear-wheel", "79")
        ;

        static final Atlas atlas = Atlas.YZF_1000;
        final String region, id;

        YZF_1000(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }

    /**
     * The leading underscore is needed because a Java identifier cannot start with a digit; the
     * Atlas constant it reads carries the same underscored name.
     */
    enum _1949_Trophy implements RegionDescriptor {
        /**
         * Its rear_wheel region is "rear_wheel" with an underscore, while front_wheel keeps the
         * hyphenated "front-wheel", so the two wheels of one enum do not share a separator.
         */
        detail("detail", "0"), front_wheel("front-wheel", "1"), paint("paint", "2"), rear_wheel("rear_wheel", "3")
        ;

        static final Atlas atlas = Atlas._1949_Trophy;
        final String region, id;

        _1949_Trophy(String region, String id) { this.region = region; this.id = id; }

        @Override public final String get() { return atlas.atlas; }
        @Override public final String region() { return region; }
        @Override public final String id() { return id; }
        @Override public final Class type() { return atlas.type(); }
        @Override public final AssetLoaderParameters param() { return null;}
    }
}
