package com.garmin.android.lib.network;

public final class R
{
    public static final class attr
    {

        public static final int buttonSize = 0x7f0101c9;
        public static final int circleCrop = 0x7f010156;
        public static final int colorScheme = 0x7f0101ca;
        public static final int imageAspectRatio = 0x7f010155;
        public static final int imageAspectRatioAdjust = 0x7f010154;
        public static final int scopeUris = 0x7f0101cb;

        public attr()
        {
        }
    }

    public static final class color
    {

        public static final int common_google_signin_btn_text_dark = 0x7f0e00b3;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0e0030;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0e0031;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0e0032;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0e0033;
        public static final int common_google_signin_btn_text_light = 0x7f0e00b4;
        public static final int common_google_signin_btn_text_light_default = 0x7f0e0034;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0e0035;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0e0036;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0e0037;
        public static final int common_google_signin_btn_tint = 0x7f0e00b5;

        public color()
        {
        }
    }

    public static final class drawable
    {

        public static final int common_full_open_on_phone = 0x7f020165;
        public static final int common_google_signin_btn_icon_dark = 0x7f020166;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020167;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020168;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f020169;
        public static final int common_google_signin_btn_icon_disabled = 0x7f02016a;
        public static final int common_google_signin_btn_icon_light = 0x7f02016b;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02016c;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02016d;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f02016e;
        public static final int common_google_signin_btn_text_dark = 0x7f02016f;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020170;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020171;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f020172;
        public static final int common_google_signin_btn_text_disabled = 0x7f020173;
        public static final int common_google_signin_btn_text_light = 0x7f020174;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020175;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020176;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f020177;
        public static final int googleg_disabled_color_18 = 0x7f020181;
        public static final int googleg_standard_color_18 = 0x7f020182;

        public drawable()
        {
        }
    }

    public static final class id
    {

        public static final int adjust_height = 0x7f0f004e;
        public static final int adjust_width = 0x7f0f004f;
        public static final int auto = 0x7f0f0036;
        public static final int dark = 0x7f0f005b;
        public static final int icon_only = 0x7f0f0058;
        public static final int light = 0x7f0f005c;
        public static final int none = 0x7f0f0020;
        public static final int single_sign_on_webview = 0x7f0f0243;
        public static final int standard = 0x7f0f0059;
        public static final int wide = 0x7f0f005a;

        public id()
        {
        }
    }

    public static final class integer
    {

        public static final int google_play_services_version = 0x7f0d000a;

        public integer()
        {
        }
    }

    public static final class layout
    {

        public static final int single_sign_on_dialog = 0x7f0300ce;

        public layout()
        {
        }
    }

    public static final class plurals
    {

        public static final int joda_time_android_abbrev_in_num_days = 0x7f080000;
        public static final int joda_time_android_abbrev_in_num_hours = 0x7f080001;
        public static final int joda_time_android_abbrev_in_num_minutes = 0x7f080002;
        public static final int joda_time_android_abbrev_in_num_seconds = 0x7f080003;
        public static final int joda_time_android_abbrev_num_days_ago = 0x7f080004;
        public static final int joda_time_android_abbrev_num_hours_ago = 0x7f080005;
        public static final int joda_time_android_abbrev_num_minutes_ago = 0x7f080006;
        public static final int joda_time_android_abbrev_num_seconds_ago = 0x7f080007;
        public static final int joda_time_android_duration_hours = 0x7f080008;
        public static final int joda_time_android_duration_minutes = 0x7f080009;
        public static final int joda_time_android_duration_seconds = 0x7f08000a;
        public static final int joda_time_android_in_num_days = 0x7f08000b;
        public static final int joda_time_android_in_num_hours = 0x7f08000c;
        public static final int joda_time_android_in_num_minutes = 0x7f08000d;
        public static final int joda_time_android_in_num_seconds = 0x7f08000e;
        public static final int joda_time_android_num_days_ago = 0x7f08000f;
        public static final int joda_time_android_num_hours_ago = 0x7f080010;
        public static final int joda_time_android_num_minutes_ago = 0x7f080011;
        public static final int joda_time_android_num_seconds_ago = 0x7f080012;

        public plurals()
        {
        }
    }

    public static final class raw
    {

        public static final int joda_africa_abidjan = 0x7f070000;
        public static final int joda_africa_accra = 0x7f070001;
        public static final int joda_africa_addis_ababa = 0x7f070002;
        public static final int joda_africa_algiers = 0x7f070003;
        public static final int joda_africa_asmara = 0x7f070004;
        public static final int joda_africa_asmera = 0x7f070005;
        public static final int joda_africa_bamako = 0x7f070006;
        public static final int joda_africa_bangui = 0x7f070007;
        public static final int joda_africa_banjul = 0x7f070008;
        public static final int joda_africa_bissau = 0x7f070009;
        public static final int joda_africa_blantyre = 0x7f07000a;
        public static final int joda_africa_brazzaville = 0x7f07000b;
        public static final int joda_africa_bujumbura = 0x7f07000c;
        public static final int joda_africa_cairo = 0x7f07000d;
        public static final int joda_africa_casablanca = 0x7f07000e;
        public static final int joda_africa_ceuta = 0x7f07000f;
        public static final int joda_africa_conakry = 0x7f070010;
        public static final int joda_africa_dakar = 0x7f070011;
        public static final int joda_africa_dar_es_salaam = 0x7f070012;
        public static final int joda_africa_djibouti = 0x7f070013;
        public static final int joda_africa_douala = 0x7f070014;
        public static final int joda_africa_el_aaiun = 0x7f070015;
        public static final int joda_africa_freetown = 0x7f070016;
        public static final int joda_africa_gaborone = 0x7f070017;
        public static final int joda_africa_harare = 0x7f070018;
        public static final int joda_africa_johannesburg = 0x7f070019;
        public static final int joda_africa_juba = 0x7f07001a;
        public static final int joda_africa_kampala = 0x7f07001b;
        public static final int joda_africa_khartoum = 0x7f07001c;
        public static final int joda_africa_kigali = 0x7f07001d;
        public static final int joda_africa_kinshasa = 0x7f07001e;
        public static final int joda_africa_lagos = 0x7f07001f;
        public static final int joda_africa_libreville = 0x7f070020;
        public static final int joda_africa_lome = 0x7f070021;
        public static final int joda_africa_luanda = 0x7f070022;
        public static final int joda_africa_lubumbashi = 0x7f070023;
        public static final int joda_africa_lusaka = 0x7f070024;
        public static final int joda_africa_malabo = 0x7f070025;
        public static final int joda_africa_maputo = 0x7f070026;
        public static final int joda_africa_maseru = 0x7f070027;
        public static final int joda_africa_mbabane = 0x7f070028;
        public static final int joda_africa_mogadishu = 0x7f070029;
        public static final int joda_africa_monrovia = 0x7f07002a;
        public static final int joda_africa_nairobi = 0x7f07002b;
        public static final int joda_africa_ndjamena = 0x7f07002c;
        public static final int joda_africa_niamey = 0x7f07002d;
        public static final int joda_africa_nouakchott = 0x7f07002e;
        public static final int joda_africa_ouagadougou = 0x7f07002f;
        public static final int joda_africa_porto_novo = 0x7f070030;
        public static final int joda_africa_sao_tome = 0x7f070031;
        public static final int joda_africa_timbuktu = 0x7f070032;
        public static final int joda_africa_tripoli = 0x7f070033;
        public static final int joda_africa_tunis = 0x7f070034;
        public static final int joda_africa_windhoek = 0x7f070035;
        public static final int joda_america_adak = 0x7f070036;
        public static final int joda_america_anchorage = 0x7f070037;
        public static final int joda_america_anguilla = 0x7f070038;
        public static final int joda_america_antigua = 0x7f070039;
        public static final int joda_america_araguaina = 0x7f07003a;
        public static final int joda_america_argentina_buenos_aires = 0x7f07003b;
        public static final int joda_america_argentina_catamarca = 0x7f07003c;
        public static final int joda_america_argentina_comodrivadavia = 0x7f07003d;
        public static final int joda_america_argentina_cordoba = 0x7f07003e;
        public static final int joda_america_argentina_jujuy = 0x7f07003f;
        public static final int joda_america_argentina_la_rioja = 0x7f070040;
        public static final int joda_america_argentina_mendoza = 0x7f070041;
        public static final int joda_america_argentina_rio_gallegos = 0x7f070042;
        public static final int joda_america_argentina_salta = 0x7f070043;
        public static final int joda_america_argentina_san_juan = 0x7f070044;
        public static final int joda_america_argentina_san_luis = 0x7f070045;
        public static final int joda_america_argentina_tucuman = 0x7f070046;
        public static final int joda_america_argentina_ushuaia = 0x7f070047;
        public static final int joda_america_aruba = 0x7f070048;
        public static final int joda_america_asuncion = 0x7f070049;
        public static final int joda_america_atikokan = 0x7f07004a;
        public static final int joda_america_bahia = 0x7f07004b;
        public static final int joda_america_bahia_banderas = 0x7f07004c;
        public static final int joda_america_barbados = 0x7f07004d;
        public static final int joda_america_belem = 0x7f07004e;
        public static final int joda_america_belize = 0x7f07004f;
        public static final int joda_america_blanc_sablon = 0x7f070050;
        public static final int joda_america_boa_vista = 0x7f070051;
        public static final int joda_america_bogota = 0x7f070052;
        public static final int joda_america_boise = 0x7f070053;
        public static final int joda_america_cambridge_bay = 0x7f070054;
        public static final int joda_america_campo_grande = 0x7f070055;
        public static final int joda_america_cancun = 0x7f070056;
        public static final int joda_america_caracas = 0x7f070057;
        public static final int joda_america_cayenne = 0x7f070058;
        public static final int joda_america_cayman = 0x7f070059;
        public static final int joda_america_chicago = 0x7f07005a;
        public static final int joda_america_chihuahua = 0x7f07005b;
        public static final int joda_america_coral_harbour = 0x7f07005c;
        public static final int joda_america_costa_rica = 0x7f07005d;
        public static final int joda_america_creston = 0x7f07005e;
        public static final int joda_america_cuiaba = 0x7f07005f;
        public static final int joda_america_curacao = 0x7f070060;
        public static final int joda_america_danmarkshavn = 0x7f070061;
        public static final int joda_america_dawson = 0x7f070062;
        public static final int joda_america_dawson_creek = 0x7f070063;
        public static final int joda_america_denver = 0x7f070064;
        public static final int joda_america_detroit = 0x7f070065;
        public static final int joda_america_dominica = 0x7f070066;
        public static final int joda_america_edmonton = 0x7f070067;
        public static final int joda_america_eirunepe = 0x7f070068;
        public static final int joda_america_el_salvador = 0x7f070069;
        public static final int joda_america_ensenada = 0x7f07006a;
        public static final int joda_america_fort_nelson = 0x7f07006b;
        public static final int joda_america_fortaleza = 0x7f07006c;
        public static final int joda_america_glace_bay = 0x7f07006d;
        public static final int joda_america_godthab = 0x7f07006e;
        public static final int joda_america_goose_bay = 0x7f07006f;
        public static final int joda_america_grand_turk = 0x7f070070;
        public static final int joda_america_grenada = 0x7f070071;
        public static final int joda_america_guadeloupe = 0x7f070072;
        public static final int joda_america_guatemala = 0x7f070073;
        public static final int joda_america_guayaquil = 0x7f070074;
        public static final int joda_america_guyana = 0x7f070075;
        public static final int joda_america_halifax = 0x7f070076;
        public static final int joda_america_havana = 0x7f070077;
        public static final int joda_america_hermosillo = 0x7f070078;
        public static final int joda_america_indiana_indianapolis = 0x7f070079;
        public static final int joda_america_indiana_knox = 0x7f07007a;
        public static final int joda_america_indiana_marengo = 0x7f07007b;
        public static final int joda_america_indiana_petersburg = 0x7f07007c;
        public static final int joda_america_indiana_tell_city = 0x7f07007d;
        public static final int joda_america_indiana_vevay = 0x7f07007e;
        public static final int joda_america_indiana_vincennes = 0x7f07007f;
        public static final int joda_america_indiana_winamac = 0x7f070080;
        public static final int joda_america_inuvik = 0x7f070081;
        public static final int joda_america_iqaluit = 0x7f070082;
        public static final int joda_america_jamaica = 0x7f070083;
        public static final int joda_america_juneau = 0x7f070084;
        public static final int joda_america_kentucky_louisville = 0x7f070085;
        public static final int joda_america_kentucky_monticello = 0x7f070086;
        public static final int joda_america_kralendijk = 0x7f070087;
        public static final int joda_america_la_paz = 0x7f070088;
        public static final int joda_america_lima = 0x7f070089;
        public static final int joda_america_los_angeles = 0x7f07008a;
        public static final int joda_america_lower_princes = 0x7f07008b;
        public static final int joda_america_maceio = 0x7f07008c;
        public static final int joda_america_managua = 0x7f07008d;
        public static final int joda_america_manaus = 0x7f07008e;
        public static final int joda_america_marigot = 0x7f07008f;
        public static final int joda_america_martinique = 0x7f070090;
        public static final int joda_america_matamoros = 0x7f070091;
        public static final int joda_america_mazatlan = 0x7f070092;
        public static final int joda_america_menominee = 0x7f070093;
        public static final int joda_america_merida = 0x7f070094;
        public static final int joda_america_metlakatla = 0x7f070095;
        public static final int joda_america_mexico_city = 0x7f070096;
        public static final int joda_america_miquelon = 0x7f070097;
        public static final int joda_america_moncton = 0x7f070098;
        public static final int joda_america_monterrey = 0x7f070099;
        public static final int joda_america_montevideo = 0x7f07009a;
        public static final int joda_america_montreal = 0x7f07009b;
        public static final int joda_america_montserrat = 0x7f07009c;
        public static final int joda_america_nassau = 0x7f07009d;
        public static final int joda_america_new_york = 0x7f07009e;
        public static final int joda_america_nipigon = 0x7f07009f;
        public static final int joda_america_nome = 0x7f0700a0;
        public static final int joda_america_noronha = 0x7f0700a1;
        public static final int joda_america_north_dakota_beulah = 0x7f0700a2;
        public static final int joda_america_north_dakota_center = 0x7f0700a3;
        public static final int joda_america_north_dakota_new_salem = 0x7f0700a4;
        public static final int joda_america_ojinaga = 0x7f0700a5;
        public static final int joda_america_panama = 0x7f0700a6;
        public static final int joda_america_pangnirtung = 0x7f0700a7;
        public static final int joda_america_paramaribo = 0x7f0700a8;
        public static final int joda_america_phoenix = 0x7f0700a9;
        public static final int joda_america_port_au_prince = 0x7f0700aa;
        public static final int joda_america_port_of_spain = 0x7f0700ab;
        public static final int joda_america_porto_velho = 0x7f0700ac;
        public static final int joda_america_puerto_rico = 0x7f0700ad;
        public static final int joda_america_rainy_river = 0x7f0700ae;
        public static final int joda_america_rankin_inlet = 0x7f0700af;
        public static final int joda_america_recife = 0x7f0700b0;
        public static final int joda_america_regina = 0x7f0700b1;
        public static final int joda_america_resolute = 0x7f0700b2;
        public static final int joda_america_rio_branco = 0x7f0700b3;
        public static final int joda_america_rosario = 0x7f0700b4;
        public static final int joda_america_santarem = 0x7f0700b5;
        public static final int joda_america_santiago = 0x7f0700b6;
        public static final int joda_america_santo_domingo = 0x7f0700b7;
        public static final int joda_america_sao_paulo = 0x7f0700b8;
        public static final int joda_america_scoresbysund = 0x7f0700b9;
        public static final int joda_america_sitka = 0x7f0700ba;
        public static final int joda_america_st_barthelemy = 0x7f0700bb;
        public static final int joda_america_st_johns = 0x7f0700bc;
        public static final int joda_america_st_kitts = 0x7f0700bd;
        public static final int joda_america_st_lucia = 0x7f0700be;
        public static final int joda_america_st_thomas = 0x7f0700bf;
        public static final int joda_america_st_vincent = 0x7f0700c0;
        public static final int joda_america_swift_current = 0x7f0700c1;
        public static final int joda_america_tegucigalpa = 0x7f0700c2;
        public static final int joda_america_thule = 0x7f0700c3;
        public static final int joda_america_thunder_bay = 0x7f0700c4;
        public static final int joda_america_tijuana = 0x7f0700c5;
        public static final int joda_america_toronto = 0x7f0700c6;
        public static final int joda_america_tortola = 0x7f0700c7;
        public static final int joda_america_vancouver = 0x7f0700c8;
        public static final int joda_america_whitehorse = 0x7f0700c9;
        public static final int joda_america_winnipeg = 0x7f0700ca;
        public static final int joda_america_yakutat = 0x7f0700cb;
        public static final int joda_america_yellowknife = 0x7f0700cc;
        public static final int joda_antarctica_casey = 0x7f0700cd;
        public static final int joda_antarctica_davis = 0x7f0700ce;
        public static final int joda_antarctica_dumontdurville = 0x7f0700cf;
        public static final int joda_antarctica_macquarie = 0x7f0700d0;
        public static final int joda_antarctica_mawson = 0x7f0700d1;
        public static final int joda_antarctica_mcmurdo = 0x7f0700d2;
        public static final int joda_antarctica_palmer = 0x7f0700d3;
        public static final int joda_antarctica_rothera = 0x7f0700d4;
        public static final int joda_antarctica_south_pole = 0x7f0700d5;
        public static final int joda_antarctica_syowa = 0x7f0700d6;
        public static final int joda_antarctica_troll = 0x7f0700d7;
        public static final int joda_antarctica_vostok = 0x7f0700d8;
        public static final int joda_arctic_longyearbyen = 0x7f0700d9;
        public static final int joda_asia_aden = 0x7f0700da;
        public static final int joda_asia_almaty = 0x7f0700db;
        public static final int joda_asia_amman = 0x7f0700dc;
        public static final int joda_asia_anadyr = 0x7f0700dd;
        public static final int joda_asia_aqtau = 0x7f0700de;
        public static final int joda_asia_aqtobe = 0x7f0700df;
        public static final int joda_asia_ashgabat = 0x7f0700e0;
        public static final int joda_asia_baghdad = 0x7f0700e1;
        public static final int joda_asia_bahrain = 0x7f0700e2;
        public static final int joda_asia_baku = 0x7f0700e3;
        public static final int joda_asia_bangkok = 0x7f0700e4;
        public static final int joda_asia_barnaul = 0x7f0700e5;
        public static final int joda_asia_beirut = 0x7f0700e6;
        public static final int joda_asia_bishkek = 0x7f0700e7;
        public static final int joda_asia_brunei = 0x7f0700e8;
        public static final int joda_asia_chita = 0x7f0700e9;
        public static final int joda_asia_choibalsan = 0x7f0700ea;
        public static final int joda_asia_chongqing = 0x7f0700eb;
        public static final int joda_asia_chungking = 0x7f0700ec;
        public static final int joda_asia_colombo = 0x7f0700ed;
        public static final int joda_asia_damascus = 0x7f0700ee;
        public static final int joda_asia_dhaka = 0x7f0700ef;
        public static final int joda_asia_dili = 0x7f0700f0;
        public static final int joda_asia_dubai = 0x7f0700f1;
        public static final int joda_asia_dushanbe = 0x7f0700f2;
        public static final int joda_asia_gaza = 0x7f0700f3;
        public static final int joda_asia_hanoi = 0x7f0700f4;
        public static final int joda_asia_harbin = 0x7f0700f5;
        public static final int joda_asia_hebron = 0x7f0700f6;
        public static final int joda_asia_ho_chi_minh = 0x7f0700f7;
        public static final int joda_asia_hong_kong = 0x7f0700f8;
        public static final int joda_asia_hovd = 0x7f0700f9;
        public static final int joda_asia_irkutsk = 0x7f0700fa;
        public static final int joda_asia_istanbul = 0x7f0700fb;
        public static final int joda_asia_jakarta = 0x7f0700fc;
        public static final int joda_asia_jayapura = 0x7f0700fd;
        public static final int joda_asia_jerusalem = 0x7f0700fe;
        public static final int joda_asia_kabul = 0x7f0700ff;
        public static final int joda_asia_kamchatka = 0x7f070100;
        public static final int joda_asia_karachi = 0x7f070101;
        public static final int joda_asia_kashgar = 0x7f070102;
        public static final int joda_asia_kathmandu = 0x7f070103;
        public static final int joda_asia_khandyga = 0x7f070104;
        public static final int joda_asia_kolkata = 0x7f070105;
        public static final int joda_asia_krasnoyarsk = 0x7f070106;
        public static final int joda_asia_kuala_lumpur = 0x7f070107;
        public static final int joda_asia_kuching = 0x7f070108;
        public static final int joda_asia_kuwait = 0x7f070109;
        public static final int joda_asia_macau = 0x7f07010a;
        public static final int joda_asia_magadan = 0x7f07010b;
        public static final int joda_asia_makassar = 0x7f07010c;
        public static final int joda_asia_manila = 0x7f07010d;
        public static final int joda_asia_muscat = 0x7f07010e;
        public static final int joda_asia_nicosia = 0x7f07010f;
        public static final int joda_asia_novokuznetsk = 0x7f070110;
        public static final int joda_asia_novosibirsk = 0x7f070111;
        public static final int joda_asia_omsk = 0x7f070112;
        public static final int joda_asia_oral = 0x7f070113;
        public static final int joda_asia_phnom_penh = 0x7f070114;
        public static final int joda_asia_pontianak = 0x7f070115;
        public static final int joda_asia_pyongyang = 0x7f070116;
        public static final int joda_asia_qatar = 0x7f070117;
        public static final int joda_asia_qyzylorda = 0x7f070118;
        public static final int joda_asia_rangoon = 0x7f070119;
        public static final int joda_asia_riyadh = 0x7f07011a;
        public static final int joda_asia_sakhalin = 0x7f07011b;
        public static final int joda_asia_samarkand = 0x7f07011c;
        public static final int joda_asia_seoul = 0x7f07011d;
        public static final int joda_asia_shanghai = 0x7f07011e;
        public static final int joda_asia_singapore = 0x7f07011f;
        public static final int joda_asia_srednekolymsk = 0x7f070120;
        public static final int joda_asia_taipei = 0x7f070121;
        public static final int joda_asia_tashkent = 0x7f070122;
        public static final int joda_asia_tbilisi = 0x7f070123;
        public static final int joda_asia_tehran = 0x7f070124;
        public static final int joda_asia_tel_aviv = 0x7f070125;
        public static final int joda_asia_thimphu = 0x7f070126;
        public static final int joda_asia_tokyo = 0x7f070127;
        public static final int joda_asia_tomsk = 0x7f070128;
        public static final int joda_asia_ulaanbaatar = 0x7f070129;
        public static final int joda_asia_urumqi = 0x7f07012a;
        public static final int joda_asia_ust_nera = 0x7f07012b;
        public static final int joda_asia_vientiane = 0x7f07012c;
        public static final int joda_asia_vladivostok = 0x7f07012d;
        public static final int joda_asia_yakutsk = 0x7f07012e;
        public static final int joda_asia_yekaterinburg = 0x7f07012f;
        public static final int joda_asia_yerevan = 0x7f070130;
        public static final int joda_atlantic_azores = 0x7f070131;
        public static final int joda_atlantic_bermuda = 0x7f070132;
        public static final int joda_atlantic_canary = 0x7f070133;
        public static final int joda_atlantic_cape_verde = 0x7f070134;
        public static final int joda_atlantic_faroe = 0x7f070135;
        public static final int joda_atlantic_jan_mayen = 0x7f070136;
        public static final int joda_atlantic_madeira = 0x7f070137;
        public static final int joda_atlantic_reykjavik = 0x7f070138;
        public static final int joda_atlantic_south_georgia = 0x7f070139;
        public static final int joda_atlantic_st_helena = 0x7f07013a;
        public static final int joda_atlantic_stanley = 0x7f07013b;
        public static final int joda_australia_adelaide = 0x7f07013c;
        public static final int joda_australia_brisbane = 0x7f07013d;
        public static final int joda_australia_broken_hill = 0x7f07013e;
        public static final int joda_australia_currie = 0x7f07013f;
        public static final int joda_australia_darwin = 0x7f070140;
        public static final int joda_australia_eucla = 0x7f070141;
        public static final int joda_australia_hobart = 0x7f070142;
        public static final int joda_australia_lindeman = 0x7f070143;
        public static final int joda_australia_lord_howe = 0x7f070144;
        public static final int joda_australia_melbourne = 0x7f070145;
        public static final int joda_australia_perth = 0x7f070146;
        public static final int joda_australia_sydney = 0x7f070147;
        public static final int joda_cet = 0x7f070148;
        public static final int joda_cst6cdt = 0x7f070149;
        public static final int joda_eet = 0x7f07014a;
        public static final int joda_est = 0x7f07014b;
        public static final int joda_est5edt = 0x7f07014c;
        public static final int joda_etc_gmt = 0x7f07014d;
        public static final int joda_etc_gmt_1 = 0x7f07014e;
        public static final int joda_etc_gmt_10 = 0x7f07014f;
        public static final int joda_etc_gmt_11 = 0x7f070150;
        public static final int joda_etc_gmt_12 = 0x7f070151;
        public static final int joda_etc_gmt_13 = 0x7f070152;
        public static final int joda_etc_gmt_14 = 0x7f070153;
        public static final int joda_etc_gmt_2 = 0x7f070154;
        public static final int joda_etc_gmt_3 = 0x7f070155;
        public static final int joda_etc_gmt_4 = 0x7f070156;
        public static final int joda_etc_gmt_5 = 0x7f070157;
        public static final int joda_etc_gmt_6 = 0x7f070158;
        public static final int joda_etc_gmt_7 = 0x7f070159;
        public static final int joda_etc_gmt_8 = 0x7f07015a;
        public static final int joda_etc_gmt_9 = 0x7f07015b;
        public static final int joda_etc_gmtplus1 = 0x7f07015c;
        public static final int joda_etc_gmtplus10 = 0x7f07015d;
        public static final int joda_etc_gmtplus11 = 0x7f07015e;
        public static final int joda_etc_gmtplus12 = 0x7f07015f;
        public static final int joda_etc_gmtplus2 = 0x7f070160;
        public static final int joda_etc_gmtplus3 = 0x7f070161;
        public static final int joda_etc_gmtplus4 = 0x7f070162;
        public static final int joda_etc_gmtplus5 = 0x7f070163;
        public static final int joda_etc_gmtplus6 = 0x7f070164;
        public static final int joda_etc_gmtplus7 = 0x7f070165;
        public static final int joda_etc_gmtplus8 = 0x7f070166;
        public static final int joda_etc_gmtplus9 = 0x7f070167;
        public static final int joda_etc_uct = 0x7f070168;
        public static final int joda_etc_utc = 0x7f070169;
        public static final int joda_europe_amsterdam = 0x7f07016a;
        public static final int joda_europe_andorra = 0x7f07016b;
        public static final int joda_europe_astrakhan = 0x7f07016c;
        public static final int joda_europe_athens = 0x7f07016d;
        public static final int joda_europe_belfast = 0x7f07016e;
        public static final int joda_europe_belgrade = 0x7f07016f;
        public static final int joda_europe_berlin = 0x7f070170;
        public static final int joda_europe_bratislava = 0x7f070171;
        public static final int joda_europe_brussels = 0x7f070172;
        public static final int joda_europe_bucharest = 0x7f070173;
        public static final int joda_europe_budapest = 0x7f070174;
        public static final int joda_europe_busingen = 0x7f070175;
        public static final int joda_europe_chisinau = 0x7f070176;
        public static final int joda_europe_copenhagen = 0x7f070177;
        public static final int joda_europe_dublin = 0x7f070178;
        public static final int joda_europe_gibraltar = 0x7f070179;
        public static final int joda_europe_guernsey = 0x7f07017a;
        public static final int joda_europe_helsinki = 0x7f07017b;
        public static final int joda_europe_isle_of_man = 0x7f07017c;
        public static final int joda_europe_istanbul = 0x7f07017d;
        public static final int joda_europe_jersey = 0x7f07017e;
        public static final int joda_europe_kaliningrad = 0x7f07017f;
        public static final int joda_europe_kiev = 0x7f070180;
        public static final int joda_europe_kirov = 0x7f070181;
        public static final int joda_europe_lisbon = 0x7f070182;
        public static final int joda_europe_ljubljana = 0x7f070183;
        public static final int joda_europe_london = 0x7f070184;
        public static final int joda_europe_luxembourg = 0x7f070185;
        public static final int joda_europe_madrid = 0x7f070186;
        public static final int joda_europe_malta = 0x7f070187;
        public static final int joda_europe_mariehamn = 0x7f070188;
        public static final int joda_europe_minsk = 0x7f070189;
        public static final int joda_europe_monaco = 0x7f07018a;
        public static final int joda_europe_moscow = 0x7f07018b;
        public static final int joda_europe_nicosia = 0x7f07018c;
        public static final int joda_europe_oslo = 0x7f07018d;
        public static final int joda_europe_paris = 0x7f07018e;
        public static final int joda_europe_podgorica = 0x7f07018f;
        public static final int joda_europe_prague = 0x7f070190;
        public static final int joda_europe_riga = 0x7f070191;
        public static final int joda_europe_rome = 0x7f070192;
        public static final int joda_europe_samara = 0x7f070193;
        public static final int joda_europe_san_marino = 0x7f070194;
        public static final int joda_europe_sarajevo = 0x7f070195;
        public static final int joda_europe_simferopol = 0x7f070196;
        public static final int joda_europe_skopje = 0x7f070197;
        public static final int joda_europe_sofia = 0x7f070198;
        public static final int joda_europe_stockholm = 0x7f070199;
        public static final int joda_europe_tallinn = 0x7f07019a;
        public static final int joda_europe_tirane = 0x7f07019b;
        public static final int joda_europe_tiraspol = 0x7f07019c;
        public static final int joda_europe_ulyanovsk = 0x7f07019d;
        public static final int joda_europe_uzhgorod = 0x7f07019e;
        public static final int joda_europe_vaduz = 0x7f07019f;
        public static final int joda_europe_vatican = 0x7f0701a0;
        public static final int joda_europe_vienna = 0x7f0701a1;
        public static final int joda_europe_vilnius = 0x7f0701a2;
        public static final int joda_europe_volgograd = 0x7f0701a3;
        public static final int joda_europe_warsaw = 0x7f0701a4;
        public static final int joda_europe_zagreb = 0x7f0701a5;
        public static final int joda_europe_zaporozhye = 0x7f0701a6;
        public static final int joda_europe_zurich = 0x7f0701a7;
        public static final int joda_hst = 0x7f0701a8;
        public static final int joda_indian_antananarivo = 0x7f0701a9;
        public static final int joda_indian_chagos = 0x7f0701aa;
        public static final int joda_indian_christmas = 0x7f0701ab;
        public static final int joda_indian_cocos = 0x7f0701ac;
        public static final int joda_indian_comoro = 0x7f0701ad;
        public static final int joda_indian_kerguelen = 0x7f0701ae;
        public static final int joda_indian_mahe = 0x7f0701af;
        public static final int joda_indian_maldives = 0x7f0701b0;
        public static final int joda_indian_mauritius = 0x7f0701b1;
        public static final int joda_indian_mayotte = 0x7f0701b2;
        public static final int joda_indian_reunion = 0x7f0701b3;
        public static final int joda_keep = 0x7f0701b4;
        public static final int joda_met = 0x7f0701b5;
        public static final int joda_mst = 0x7f0701b6;
        public static final int joda_mst7mdt = 0x7f0701b7;
        public static final int joda_pacific_apia = 0x7f0701b8;
        public static final int joda_pacific_auckland = 0x7f0701b9;
        public static final int joda_pacific_bougainville = 0x7f0701ba;
        public static final int joda_pacific_chatham = 0x7f0701bb;
        public static final int joda_pacific_chuuk = 0x7f0701bc;
        public static final int joda_pacific_easter = 0x7f0701bd;
        public static final int joda_pacific_efate = 0x7f0701be;
        public static final int joda_pacific_enderbury = 0x7f0701bf;
        public static final int joda_pacific_fakaofo = 0x7f0701c0;
        public static final int joda_pacific_fiji = 0x7f0701c1;
        public static final int joda_pacific_funafuti = 0x7f0701c2;
        public static final int joda_pacific_galapagos = 0x7f0701c3;
        public static final int joda_pacific_gambier = 0x7f0701c4;
        public static final int joda_pacific_guadalcanal = 0x7f0701c5;
        public static final int joda_pacific_guam = 0x7f0701c6;
        public static final int joda_pacific_honolulu = 0x7f0701c7;
        public static final int joda_pacific_johnston = 0x7f0701c8;
        public static final int joda_pacific_kiritimati = 0x7f0701c9;
        public static final int joda_pacific_kosrae = 0x7f0701ca;
        public static final int joda_pacific_kwajalein = 0x7f0701cb;
        public static final int joda_pacific_majuro = 0x7f0701cc;
        public static final int joda_pacific_marquesas = 0x7f0701cd;
        public static final int joda_pacific_midway = 0x7f0701ce;
        public static final int joda_pacific_nauru = 0x7f0701cf;
        public static final int joda_pacific_niue = 0x7f0701d0;
        public static final int joda_pacific_norfolk = 0x7f0701d1;
        public static final int joda_pacific_noumea = 0x7f0701d2;
        public static final int joda_pacific_pago_pago = 0x7f0701d3;
        public static final int joda_pacific_palau = 0x7f0701d4;
        public static final int joda_pacific_pitcairn = 0x7f0701d5;
        public static final int joda_pacific_pohnpei = 0x7f0701d6;
        public static final int joda_pacific_port_moresby = 0x7f0701d7;
        public static final int joda_pacific_rarotonga = 0x7f0701d8;
        public static final int joda_pacific_saipan = 0x7f0701d9;
        public static final int joda_pacific_tahiti = 0x7f0701da;
        public static final int joda_pacific_tarawa = 0x7f0701db;
        public static final int joda_pacific_tongatapu = 0x7f0701dc;
        public static final int joda_pacific_wake = 0x7f0701dd;
        public static final int joda_pacific_wallis = 0x7f0701de;
        public static final int joda_pst8pdt = 0x7f0701df;
        public static final int joda_wet = 0x7f0701e0;
        public static final int joda_zoneinfomap = 0x7f0701e1;

        public raw()
        {
        }
    }

    public static final class string
    {

        public static final int app_name = 0x7f0906d5;
        public static final int common_google_play_services_enable_button = 0x7f090013;
        public static final int common_google_play_services_enable_text = 0x7f090014;
        public static final int common_google_play_services_enable_title = 0x7f090015;
        public static final int common_google_play_services_install_button = 0x7f090016;
        public static final int common_google_play_services_install_text = 0x7f090017;
        public static final int common_google_play_services_install_title = 0x7f090018;
        public static final int common_google_play_services_notification_ticker = 0x7f090019;
        public static final int common_google_play_services_unknown_issue = 0x7f09001a;
        public static final int common_google_play_services_unsupported_text = 0x7f09001b;
        public static final int common_google_play_services_update_button = 0x7f09001c;
        public static final int common_google_play_services_update_text = 0x7f09001d;
        public static final int common_google_play_services_update_title = 0x7f09001e;
        public static final int common_google_play_services_updating_text = 0x7f09001f;
        public static final int common_google_play_services_wear_update_text = 0x7f090020;
        public static final int common_open_on_phone = 0x7f090021;
        public static final int common_signin_button_text = 0x7f090022;
        public static final int common_signin_button_text_long = 0x7f090023;
        public static final int joda_time_android_date_time = 0x7f090024;
        public static final int joda_time_android_preposition_for_date = 0x7f090025;
        public static final int joda_time_android_preposition_for_time = 0x7f090026;
        public static final int joda_time_android_relative_time = 0x7f090027;
        public static final int screen_size = 0x7f0906c0;

        public string()
        {
        }
    }

    public static final class styleable
    {

        public static final int LoadingImageView[] = {
            0x7f010154, 0x7f010155, 0x7f010156
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int SignInButton[] = {
            0x7f0101c9, 0x7f0101ca, 0x7f0101cb
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public styleable()
        {
        }
    }


    public R()
    {
    }
}
