package com.example.eltaxi_driver;

public final class R {
    private R() {
    }

    public static final class array {
        public static int fuel_types = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int blue2 = 2131099682;
        public static int blue3 = 2131099683;
        public static int blue_base = 2131099684;
        public static int gray = 2131099761;
        public static int green = 2131099762;
        public static int green_text = 2131099763;
        public static int ic_launcher_background = 2131099766;
        public static int lightgray = 2131099767;
        public static int mdtp_ampm_text_color = 2131100372;
        public static int orange = 2131100431;
        public static int purple_200 = 2131100440;
        public static int purple_500 = 2131100441;
        public static int purple_700 = 2131100442;
        public static int red = 2131100445;
        public static int teal_200 = 2131100461;
        public static int teal_700 = 2131100462;
        public static int white = 2131100465;
        public static int yellow = 2131100466;

        private color() {
        }
    }

    public static final class drawable {
        public static int alerticon = 2131230841;
        public static int avatar = 2131230842;
        public static int backgrund = 2131230845;
        public static int backgrundblur = 2131230846;
        public static int boxblue = 2131230848;
        public static int boxbluelight = 2131230849;
        public static int boxbluelight2 = 2131230850;
        public static int boxdark = 2131230851;
        public static int boxfooter = 2131230852;
        public static int boxgray = 2131230853;
        public static int boxgreen = 2131230854;
        public static int boxgreendark = 2131230855;
        public static int boxhead = 2131230856;
        public static int boxjigar = 2131230857;
        public static int boxlightgray = 2131230858;
        public static int boxlightgray3 = 2131230859;
        public static int boxlightgray4 = 2131230860;
        public static int boxlightgreen = 2131230861;
        public static int boxlightyellow = 2131230862;
        public static int boxorang = 2131230863;
        public static int boxsafar = 2131230864;
        public static int boxtext = 2131230865;
        public static int boxwhite = 2131230866;
        public static int boxyellow = 2131230867;
        public static int btnback = 2131230876;
        public static int btnblue = 2131230877;
        public static int btnoff = 2131230878;
        public static int btnon = 2131230879;
        public static int car = 2131230880;
        public static int card = 2131230881;
        public static int circleback = 2131230883;
        public static int clockicon = 2131230885;
        public static int close = 2131230886;
        public static int dotend = 2131230914;
        public static int ellipse4 = 2131230915;
        public static int ellipse5 = 2131230916;
        public static int endlocation = 2131230917;
        public static int finishlocation = 2131230918;
        public static int freeclock = 2131230919;
        public static int gift = 2131230920;
        public static int group5 = 2131230923;
        public static int group7 = 2131230924;
        public static int group8 = 2131230925;
        public static int group9 = 2131230926;
        public static int ic_launcher_background = 2131230941;
        public static int ic_launcher_foreground = 2131230942;
        public static int iconiran = 2131230962;
        public static int iconmenu = 2131230963;
        public static int iconmessage = 2131230964;
        public static int iconpanel = 2131230965;
        public static int iconsetting = 2131230966;
        public static int icontime = 2131230967;
        public static int lightbox = 2131230969;
        public static int list = 2131230970;
        public static int location = 2131230971;
        public static int logo = 2131230972;
        public static int logoanimat = 2131230973;
        public static int logoshiraz = 2131230974;
        public static int moon = 2131231048;
        public static int mycar = 2131231086;
        public static int nextarrow = 2131231088;
        public static int pm = 2131231102;
        public static int power = 2131231103;
        public static int serviceschool = 2131231105;
        public static int setmylocation = 2131231106;
        public static int setting2 = 2131231107;
        public static int sms = 2131231108;
        public static int soporticon = 2131231109;
        public static int startlocation = 2131231110;
        public static int taxivector = 2131231111;
        public static int tel = 2131231112;
        public static int textbox1 = 2131231114;
        public static int thump = 2131231115;
        public static int trik = 2131231119;
        public static int user = 2131231120;
        public static int way = 2131231121;

        private drawable() {
        }
    }

    public static final class font {
        public static int lalezar = 2131296256;
        public static int nast = 2131296257;
        public static int peydablack = 2131296258;
        public static int peydabold = 2131296259;
        public static int peydaextrabold = 2131296260;
        public static int peydamedium = 2131296261;
        public static int peydaregular = 2131296262;
        public static int vazir = 2131296263;

        private font() {
        }
    }

    public static final class id {
        public static int addmojodi = 2131361867;
        public static int address = 2131361868;
        public static int amount_input = 2131361876;
        public static int app = 2131361881;
        public static int back = 2131361892;
        public static int bank = 2131361893;
        public static int bimehcod = 2131361901;
        public static int bimehtarikh = 2131361902;
        public static int box_user = 2131361909;
        public static int box_user1 = 2131361910;
        public static int btnSubmit = 2131361916;
        public static int btnbanki = 2131361917;
        public static int btncar = 2131361918;
        public static int btnkarbary = 2131361919;
        public static int btnonoff = 2131361920;
        public static int btnonoff2 = 2131361921;
        public static int btnpic = 2131361922;
        public static int btnpm = 2131361923;
        public static int btntavaghf = 2131361924;
        public static int btntel = 2131361925;
        public static int button2 = 2131361927;
        public static int button3 = 2131361928;
        public static int button4 = 2131361929;
        public static int button5 = 2131361930;
        public static int camera_icon = 2131361935;
        public static int carcolor = 2131361938;
        public static int cart_bank = 2131361942;
        public static int cartbanki = 2131361943;
        public static int cartkarbary = 2131361944;
        public static int cartkhodro = 2131361945;
        public static int cartpic = 2131361947;
        public static int chengprice = 2131361958;
        public static int chengstep = 2131361959;
        public static int city = 2131361962;
        public static int constraintLayout = 2131361975;
        public static int constraintLayout2 = 2131361976;
        public static int constraintLayout3 = 2131361977;
        public static int constraintLayout4 = 2131361978;
        public static int constraintLayout5 = 2131361979;
        public static int constraintLayout6 = 2131361980;
        public static int constraintLayout7 = 2131361981;
        public static int divider2 = 2131362020;
        public static int divider3 = 2131362021;
        public static int drawer_layout = 2131362030;
        public static int editTextText = 2131362037;
        public static int endaddressview = 2131362046;
        public static int endaddressview1 = 2131362047;
        public static int endaddressview2 = 2131362048;
        public static int endaddressview3 = 2131362049;
        public static int exit = 2131362053;
        public static int exitwebapp = 2131362055;
        public static int fathername = 2131362060;
        public static int floating_navigation_view = 2131362074;
        public static int fuel_type_spinner = 2131362080;
        public static int fullname = 2131362081;
        public static int fullname_user = 2131362082;
        public static int ghanon = 2131362084;
        public static int gifImageView = 2131362087;
        public static int govahinamebackpic = 2131362090;
        public static int govahinamepic = 2131362091;
        public static int imageButton = 2131362117;
        public static int imageButton10 = 2131362118;
        public static int imageButton4 = 2131362119;
        public static int imageButton5 = 2131362120;
        public static int imageView = 2131362121;
        public static int imageView10 = 2131362122;
        public static int imageView11 = 2131362123;
        public static int imageView12 = 2131362124;
        public static int imageView13 = 2131362125;
        public static int imageView14 = 2131362126;
        public static int imageView2 = 2131362127;
        public static int imageView25 = 2131362128;
        public static int imageView29 = 2131362129;
        public static int imageView3 = 2131362130;
        public static int imageView4 = 2131362131;
        public static int imageView5 = 2131362132;
        public static int imageView51 = 2131362133;
        public static int imageView6 = 2131362134;
        public static int imageView61 = 2131362135;
        public static int imageView7 = 2131362136;
        public static int imageView8 = 2131362137;
        public static int imageView9 = 2131362138;
        public static int jensiat = 2131362152;
        public static int main = 2131362173;
        public static int map = 2131362174;
        public static int meliat = 2131362204;
        public static int melicod = 2131362205;
        public static int menu = 2131362206;
        public static int menubtn = 2131362207;
        public static int message = 2131362208;
        public static int modelcar = 2131362214;
        public static int mojodi = 2131362215;
        public static int namecar = 2131362250;
        public static int nav_pishine = 2131362251;
        public static int nav_pm = 2131362252;
        public static int nav_profile = 2131362253;
        public static int nav_setting = 2131362254;
        public static int nav_view = 2131362255;
        public static int nextbtn = 2131362267;
        public static int nextbtn3 = 2131362268;
        public static int oksafar = 2131362278;
        public static int padash = 2131362301;
        public static int password = 2131362308;
        public static int pelak1 = 2131362313;
        public static int pelak2 = 2131362314;
        public static int pelak3 = 2131362315;
        public static int pelak4 = 2131362316;
        public static int phone = 2131362318;
        public static int piccarback = 2131362319;
        public static int piccarcartback = 2131362320;
        public static int piccarcartfor = 2131362321;
        public static int piccarfor = 2131362322;
        public static int picdriver = 2131362323;
        public static int piceetiad = 2131362324;
        public static int picmelicart = 2131362325;
        public static int picsalahiat = 2131362326;
        public static int picshenasname = 2131362327;
        public static int picsue = 2131362328;
        public static int picurl = 2131362329;
        public static int picuserandcar = 2131362330;
        public static int poshtibani = 2131362333;
        public static int postcod = 2131362336;
        public static int price_user = 2131362338;
        public static int priceview = 2131362339;
        public static int profbox = 2131362340;
        public static int progress = 2131362341;
        public static int progressBar = 2131362342;
        public static int pshtibanibtn = 2131362346;
        public static int recpishine = 2131362351;
        public static int sadere = 2131362365;
        public static int salsakht = 2131362366;
        public static int send = 2131362400;
        public static int service = 2131362401;
        public static int setfactor = 2131362402;
        public static int setmylocation = 2131362403;
        public static int shaba = 2131362404;
        public static int shenasname = 2131362410;
        public static int startaddressview = 2131362440;
        public static int startaddressview1 = 2131362441;
        public static int state = 2131362442;
        public static int submit_button = 2131362450;
        public static int systemcar = 2131362452;
        public static int tarakoneshlist = 2131362467;
        public static int tarikhmoayene = 2131362468;
        public static int tavalod = 2131362469;
        public static int texprice = 2131362471;
        public static int textView = 2131362479;
        public static int textView10 = 2131362480;
        public static int textView101 = 2131362481;
        public static int textView11 = 2131362482;
        public static int textView12 = 2131362483;
        public static int textView121 = 2131362484;
        public static int textView13 = 2131362485;
        public static int textView14 = 2131362486;
        public static int textView15 = 2131362487;
        public static int textView16 = 2131362488;
        public static int textView17 = 2131362489;
        public static int textView18 = 2131362490;
        public static int textView19 = 2131362491;
        public static int textView2 = 2131362492;
        public static int textView20 = 2131362493;
        public static int textView21 = 2131362494;
        public static int textView22 = 2131362495;
        public static int textView23 = 2131362496;
        public static int textView24 = 2131362497;
        public static int textView25 = 2131362498;
        public static int textView26 = 2131362499;
        public static int textView27 = 2131362500;
        public static int textView28 = 2131362501;
        public static int textView29 = 2131362502;
        public static int textView3 = 2131362503;
        public static int textView30 = 2131362504;
        public static int textView31 = 2131362505;
        public static int textView32 = 2131362506;
        public static int textView33 = 2131362507;
        public static int textView34 = 2131362508;
        public static int textView35 = 2131362509;
        public static int textView36 = 2131362510;
        public static int textView37 = 2131362511;
        public static int textView38 = 2131362512;
        public static int textView39 = 2131362513;
        public static int textView4 = 2131362514;
        public static int textView40 = 2131362515;
        public static int textView41 = 2131362516;
        public static int textView42 = 2131362517;
        public static int textView43 = 2131362518;
        public static int textView5 = 2131362519;
        public static int textView6 = 2131362520;
        public static int textView7 = 2131362521;
        public static int textView8 = 2131362522;
        public static int textView9 = 2131362523;
        public static int textcar = 2131362528;
        public static int textdriver = 2131362529;
        public static int textmabda = 2131362536;
        public static int textmaghsad = 2131362537;
        public static int texttarikh = 2131362538;
        public static int timetext = 2131362540;
        public static int timeview = 2131362541;
        public static int travels = 2131362560;
        public static int tv_amount = 2131362562;
        public static int tv_date = 2131362563;
        public static int tv_description = 2131362564;
        public static int tv_status = 2131362565;
        public static int tv_time = 2131362566;
        public static int txtgm = 2131362567;
        public static int txtgocome = 2131362568;
        public static int user_name = 2131362575;
        public static int vin = 2131362586;
        public static int webapp = 2131362590;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_driver_edit = 2131558428;
        public static int dialog_add_balance = 2131558447;
        public static int headermenu = 2131558449;
        public static int item_transaction = 2131558452;
        public static int karbary = 2131558453;
        public static int loading = 2131558455;
        public static int login = 2131558456;
        public static int main = 2131558462;
        public static int mainmenu = 2131558463;
        public static int maly = 2131558464;
        public static int modelpishin = 2131558480;
        public static int modelsafar = 2131558481;
        public static int pishin = 2131558529;
        public static int pishine = 2131558530;
        public static int select_app = 2131558531;

        private layout() {
        }
    }

    public static final class menu {
        public static int navmenu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_background = 2131755009;
        public static int ic_launcher_foreground = 2131755010;
        public static int ic_launcher_round = 2131755011;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int car_horn = 2131886080;
        public static int neshan = 2131886081;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131951649;

        private string() {
        }
    }

    public static final class style {
        public static int CustomProgressBarStyle = 2132017443;
        public static int Theme_Eltaxi_Driver = 2132017712;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int network_security_config = 2132148227;

        private xml() {
        }
    }
}
