package co.quaderio.ridepoc;

public final class R {
    private R() {}

    public static final class attr {
        public static int sobreEscuro = 2130903967;

        private attr() {}
    }

    public static final class color {
        public static int acento = 2131034139;
        public static int acento_suave = 2131034140;
        public static int acento_texto = 2131034141;
        public static int acento_tonal = 2131034142;
        public static int aviso = 2131034145;
        public static int bg = 2131034150;
        public static int border = 2131034151;
        public static int card = 2131034162;
        public static int card_2 = 2131034163;
        public static int contorno = 2131034179;
        public static int heroi_fundo = 2131034226;
        public static int heroi_linha = 2131034227;
        public static int heroi_muted = 2131034228;
        public static int heroi_texto = 2131034229;
        public static int marca_fundo = 2131034667;
        public static int marca_traco = 2131034668;
        public static int muted = 2131034888;
        public static int painel_borda = 2131034891;
        public static int painel_fundo = 2131034892;
        public static int painel_texto = 2131034893;
        public static int perigo = 2131034894;
        public static int perigo_texto = 2131034895;
        public static int text = 2131034916;
        public static int white = 2131034919;

        private color() {}
    }

    public static final class dimen {
        public static int margem_tela = 2131100193;
        public static int raio_botao = 2131100444;
        public static int raio_cartao = 2131100445;

        private dimen() {}
    }

    public static final class drawable {
        public static int bg_alarme = 2131165305;
        public static int bg_aviso = 2131165306;
        public static int bg_pilula_custo = 2131165307;
        public static int ic_ajustes = 2131165342;
        public static int ic_historico = 2131165352;
        public static int ic_launcher_background = 2131165354;
        public static int ic_launcher_foreground = 2131165355;
        public static int ic_marca = 2131165359;

        private drawable() {}
    }

    public static final class font {
        public static int bricolage = 2131230720;
        public static int corpo = 2131230721;
        public static int instrument = 2131230722;
        public static int instrument_semi = 2131230723;

        private font() {}
    }

    public static final class id {
        public static int blocoCalc = 2131296344;
        public static int btnAccessibility = 2131296347;
        public static int btnActivar = 2131296348;
        public static int btnAjLicenca = 2131296349;
        public static int btnAjustes = 2131296350;
        public static int btnBattery = 2131296351;
        public static int btnClear = 2131296352;
        public static int btnComprar = 2131296353;
        public static int btnDescobrir = 2131296354;
        public static int btnEsquecer = 2131296355;
        public static int btnLicAccao = 2131296356;
        public static int btnMetaMais = 2131296357;
        public static int btnMetaMenos = 2131296358;
        public static int btnOverlay = 2131296359;
        public static int btnPais = 2131296360;
        public static int btnSaveSettings = 2131296361;
        public static int btnShare = 2131296362;
        public static int btnUsarCalc = 2131296363;
        public static int btnVerSelo = 2131296364;
        public static int btnVoltar = 2131296365;
        public static int btnVoltarLic = 2131296366;
        public static int cardLicenca = 2131296369;
        public static int cartaoCompacto = 2131296370;
        public static int cartaoCompleto = 2131296371;
        public static int grupoTema = 2131296466;
        public static int inCarSemana = 2131296480;
        public static int inCodigo = 2131296481;
        public static int inCostMile = 2131296482;
        public static int inFuelSemana = 2131296483;
        public static int inMilhasSemana = 2131296484;
        public static int preflight = 2131296609;
        public static int previaCompacto = 2131296611;
        public static int previaCompleto = 2131296612;
        public static int rotuloCompacto = 2131296624;
        public static int rotuloCompleto = 2131296625;
        public static int stAccess = 2131296672;
        public static int stBattery = 2131296673;
        public static int stOverlay = 2131296674;
        public static int status = 2131296682;
        public static int temaClaro = 2131296701;
        public static int temaEscuro = 2131296702;
        public static int temaSistema = 2131296703;
        public static int tvAjLicenca = 2131296739;
        public static int tvAprendizado = 2131296740;
        public static int tvCalcResultado = 2131296741;
        public static int tvCostSource = 2131296742;
        public static int tvLicDetalhe = 2131296743;
        public static int tvLicEstado = 2131296744;
        public static int tvLicResposta = 2131296745;
        public static int tvLicTitulo = 2131296746;
        public static int tvLicTopo = 2131296747;
        public static int tvMetaAgora = 2131296748;
        public static int tvPais = 2131296749;

        private id() {}
    }

    public static final class layout {
        public static int activity_ajustes = 2131492892;
        public static int activity_licenca = 2131492893;
        public static int activity_main = 2131492894;
        public static int inc_atalhos = 2131492913;
        public static int inc_custo = 2131492914;
        public static int inc_licenca = 2131492915;
        public static int inc_meta = 2131492916;
        public static int inc_topo = 2131492917;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {}
    }

    public static final class plurals {
        public static int aj_aprendizado = 2131689472;
        public static int aj_lic_ok = 2131689473;
        public static int aj_teste_dias = 2131689474;
        public static int lic_faixa_fim = 2131689475;
        public static int lic_ok = 2131689476;
        public static int selo_paradas = 2131689478;
        public static int teste_faixa_fim = 2131689479;

        private plurals() {}
    }

    public static final class string {
        public static int aj_acess = 2131755035;
        public static int aj_acess_sub = 2131755036;
        public static int aj_apagado = 2131755037;
        public static int aj_apagar = 2131755038;
        public static int aj_aparencia = 2131755039;
        public static int aj_app_aprendendo = 2131755040;
        public static int aj_app_falta = 2131755041;
        public static int aj_app_ok = 2131755042;
        public static int aj_apps = 2131755043;
        public static int aj_ativar = 2131755044;
        public static int aj_bateria = 2131755045;
        public static int aj_bateria_sub = 2131755046;
        public static int aj_cancelar = 2131755047;
        public static int aj_cartao_compacto = 2131755048;
        public static int aj_cartao_completo = 2131755049;
        public static int aj_cartao_em_uso = 2131755050;
        public static int aj_cartao_nota = 2131755051;
        public static int aj_cartao_titulo = 2131755052;
        public static int aj_compartilhar = 2131755053;
        public static int aj_compartilhar_titulo = 2131755054;
        public static int aj_corrigir = 2131755055;
        public static int aj_lic_fim = 2131755056;
        public static int aj_lic_fim_b = 2131755057;
        public static int aj_lic_ok_b = 2131755058;
        public static int aj_lic_sem = 2131755059;
        public static int aj_lic_sem_b = 2131755060;
        public static int aj_licenca = 2131755061;
        public static int aj_limpar = 2131755062;
        public static int aj_limpar_msg = 2131755063;
        public static int aj_limpar_titulo = 2131755064;
        public static int aj_nada_compartilhar = 2131755065;
        public static int aj_ok_ligado = 2131755066;
        public static int aj_ok_livre = 2131755067;
        public static int aj_ok_permitido = 2131755068;
        public static int aj_pais_atual = 2131755069;
        public static int aj_pais_mudar = 2131755070;
        public static int aj_pais_titulo = 2131755071;
        public static int aj_permitir = 2131755072;
        public static int aj_selo_arrastar = 2131755073;
        public static int aj_selo_permitir = 2131755074;
        public static int aj_setup = 2131755075;
        public static int aj_setup_sub = 2131755076;
        public static int aj_sobre = 2131755077;
        public static int aj_sobre_sub = 2131755078;
        public static int aj_tema_claro = 2131755079;
        public static int aj_tema_escuro = 2131755080;
        public static int aj_tema_nota = 2131755081;
        public static int aj_tema_sistema = 2131755082;
        public static int aj_teste_acabou = 2131755083;
        public static int aj_teste_livre = 2131755084;
        public static int aj_ver_selo = 2131755085;
        public static int aj_ver_selo_nota = 2131755086;
        public static int ajustes = 2131755087;
        public static int app_name = 2131755089;
        public static int app_subtitulo = 2131755090;
        public static int atalho_ajustes_sub = 2131755092;
        public static int atalho_historico_sub = 2131755093;
        public static int aviso_configurar = 2131755094;
        public static int aviso_numeros = 2131755095;
        public static int calc_carro = 2131755102;
        public static int calc_combustivel = 2131755103;
        public static int calc_falta = 2131755104;
        public static int calc_milhas = 2131755105;
        public static int calc_resultado = 2131755106;
        public static int calc_titulo = 2131755107;
        public static int calc_toast = 2131755108;
        public static int calc_usar = 2131755109;
        public static int cego_texto = 2131755117;
        public static int cego_titulo = 2131755118;
        public static int copiloto_desligado = 2131755141;
        public static int custo_fechar = 2131755142;
        public static int custo_guardar = 2131755143;
        public static int custo_nao_sei = 2131755144;
        public static int custo_pergunta = 2131755145;
        public static int custo_por_milha = 2131755146;
        public static int custo_titulo = 2131755147;
        public static int falta_ficar_acordado = 2131755153;
        public static int falta_ler_ofertas = 2131755154;
        public static int falta_mostrar_cartao = 2131755155;
        public static int guardado_toast = 2131755156;
        public static int idioma_desta_pasta = 2131755159;
        public static int lic_a_conferir = 2131755161;
        public static int lic_acabou = 2131755162;
        public static int lic_activar = 2131755163;
        public static int lic_aparelhos = 2131755164;
        public static int lic_esquecer = 2131755165;
        public static int lic_esquecido = 2131755166;
        public static int lic_exemplo = 2131755167;
        public static int lic_faixa_acabou = 2131755168;
        public static int lic_faixa_acabou_b = 2131755169;
        public static int lic_faixa_acabou_d = 2131755170;
        public static int lic_faixa_fim_b = 2131755171;
        public static int lic_faixa_fim_d = 2131755172;
        public static int lic_faixa_sem = 2131755173;
        public static int lic_faixa_sem_b = 2131755174;
        public static int lic_faixa_sem_d = 2131755175;
        public static int lic_nao_deu = 2131755176;
        public static int lic_nao_serve = 2131755177;
        public static int lic_privacidade = 2131755178;
        public static int lic_sem_codigo = 2131755179;
        public static int lic_sem_rede = 2131755180;
        public static int lic_sub = 2131755181;
        public static int lic_titulo = 2131755182;
        public static int lic_voltar = 2131755183;
        public static int ligar_faixa_aviso = 2131755184;
        public static int ligar_faixa_aviso_d = 2131755185;
        public static int ligar_faixa_b = 2131755186;
        public static int ligar_faixa_parado = 2131755187;
        public static int ligar_faixa_parado_d = 2131755188;
        public static int meta_agora = 2131755227;
        public static int meta_pergunta = 2131755228;
        public static int poc_desc = 2131755296;
        public static int selo_aceita = 2131755301;
        public static int selo_apos_custo = 2131755302;
        public static int selo_configurar = 2131755303;
        public static int selo_corrida_longa = 2131755304;
        public static int selo_liquido = 2131755305;
        public static int selo_longa_nota = 2131755306;
        public static int selo_longa_topo = 2131755307;
        public static int selo_recusa = 2131755308;
        public static int selo_sem_dados = 2131755309;
        public static int selo_talvez = 2131755310;
        public static int teste_faixa_acabou = 2131755314;
        public static int teste_faixa_acabou_d = 2131755315;
        public static int teste_faixa_fim_d = 2131755316;
        public static int teste_faixa_hoje = 2131755317;
        public static int turno_col_inicio = 2131755318;
        public static int turno_col_milhas = 2131755319;
        public static int turno_col_tempo = 2131755320;
        public static int turno_comecar = 2131755321;
        public static int turno_desc_milhas = 2131755322;
        public static int turno_desc_tempo = 2131755323;
        public static int turno_explica = 2131755324;
        public static int turno_fim = 2131755325;
        public static int turno_historico = 2131755326;
        public static int turno_horas = 2131755327;
        public static int turno_milhas = 2131755328;
        public static int turno_pausa = 2131755329;
        public static int turno_pausado = 2131755330;
        public static int turno_recentes = 2131755331;
        public static int turno_retomar = 2131755332;
        public static int turno_sem_historico = 2131755333;
        public static int turno_sub = 2131755334;
        public static int turno_titulo = 2131755335;
        public static int turno_trabalhando = 2131755336;
        public static int voltar = 2131755337;

        private string() {}
    }

    public static final class style {
        public static int Theme_RidePoc = 2131821172;

        private style() {}
    }

    public static final class styleable {
        public static int RelogioTurno_sobreEscuro = 0;
        public static int[] RelogioTurno = {2130903967};

        private styleable() {}
    }

    public static final class xml {
        public static int accessibility_config = 2131951616;
        public static int file_paths = 2131951617;

        private xml() {}
    }
}
