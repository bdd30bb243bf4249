package co.quaderio.ridepoc;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int sobreEscuro = 0x7f03039f;
    }

    public static final class color {
        private color() {}

        public static int acento = 0x7f05001b;
        public static int acento_suave = 0x7f05001c;
        public static int acento_texto = 0x7f05001d;
        public static int acento_tonal = 0x7f05001e;
        public static int aviso = 0x7f050021;
        public static int bg = 0x7f050026;
        public static int border = 0x7f050027;
        public static int card = 0x7f050032;
        public static int card_2 = 0x7f050033;
        public static int contorno = 0x7f050043;
        public static int heroi_fundo = 0x7f050072;
        public static int heroi_linha = 0x7f050073;
        public static int heroi_muted = 0x7f050074;
        public static int heroi_texto = 0x7f050075;
        public static int marca_fundo = 0x7f05022b;
        public static int marca_traco = 0x7f05022c;
        public static int muted = 0x7f050308;
        public static int painel_borda = 0x7f05030b;
        public static int painel_fundo = 0x7f05030c;
        public static int painel_texto = 0x7f05030d;
        public static int perigo = 0x7f05030e;
        public static int perigo_texto = 0x7f05030f;
        public static int text = 0x7f050324;
        public static int white = 0x7f050327;
    }

    public static final class dimen {
        private dimen() {}

        public static int margem_tela = 0x7f060221;
        public static int raio_botao = 0x7f06031c;
        public static int raio_cartao = 0x7f06031d;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_alarme = 0x7f070079;
        public static int bg_aviso = 0x7f07007a;
        public static int bg_pilula_custo = 0x7f07007b;
        public static int ic_ajustes = 0x7f07009e;
        public static int ic_books = 0x7f0700a0;
        public static int ic_conta = 0x7f0700a9;
        public static int ic_copilot = 0x7f0700aa;
        public static int ic_historico = 0x7f0700ab;
        public static int ic_launcher_background = 0x7f0700ad;
        public static int ic_launcher_foreground = 0x7f0700ae;
        public static int ic_marca = 0x7f0700b2;
    }

    public static final class font {
        private font() {}

        public static int bricolage = 0x7f080000;
        public static int corpo = 0x7f080001;
        public static int instrument = 0x7f080002;
        public static int instrument_semi = 0x7f080003;
    }

    public static final class id {
        private id() {}

        public static int barraBooks = 0x7f090053;
        public static int blocoCalc = 0x7f090059;
        public static int btnAccessibility = 0x7f09005c;
        public static int btnActivar = 0x7f09005d;
        public static int btnAjLicenca = 0x7f09005e;
        public static int btnAjLicencaConferir = 0x7f09005f;
        public static int btnAjustes = 0x7f090060;
        public static int btnBattery = 0x7f090061;
        public static int btnClear = 0x7f090062;
        public static int btnComprar = 0x7f090063;
        public static int btnContaAtualizar = 0x7f090064;
        public static int btnContaCodigo = 0x7f090065;
        public static int btnContaEntrar = 0x7f090066;
        public static int btnContaPlanos = 0x7f090067;
        public static int btnContaSair = 0x7f090068;
        public static int btnDescobrir = 0x7f090069;
        public static int btnEsquecer = 0x7f09006a;
        public static int btnHistorico = 0x7f09006b;
        public static int btnLicAccao = 0x7f09006c;
        public static int btnMetaMais = 0x7f09006d;
        public static int btnMetaMenos = 0x7f09006e;
        public static int btnOverlay = 0x7f09006f;
        public static int btnPais = 0x7f090070;
        public static int btnPrimeirosPassos = 0x7f090071;
        public static int btnSaveSettings = 0x7f090072;
        public static int btnShare = 0x7f090073;
        public static int btnTentarBooks = 0x7f090074;
        public static int btnUsarCalc = 0x7f090075;
        public static int btnVerSelo = 0x7f090076;
        public static int btnVoltar = 0x7f090077;
        public static int btnVoltarBooks = 0x7f090078;
        public static int btnVoltarLic = 0x7f090079;
        public static int cardLicenca = 0x7f09007c;
        public static int cartaoCompacto = 0x7f09007d;
        public static int cartaoCompleto = 0x7f09007e;
        public static int cartaoMilhas = 0x7f09007f;
        public static int erroBooks = 0x7f0900c3;
        public static int grupoTema = 0x7f0900df;
        public static int inCarSemana = 0x7f0900ed;
        public static int inCodigo = 0x7f0900ee;
        public static int inCostMile = 0x7f0900ef;
        public static int inFuelSemana = 0x7f0900f0;
        public static int inMilhasSemana = 0x7f0900f1;
        public static int inTargetMile = 0x7f0900f2;
        public static int maxDistance = 0x7f09011f;
        public static int navBooks = 0x7f090142;
        public static int navBooksIcone = 0x7f090143;
        public static int navBooksTexto = 0x7f090144;
        public static int navConta = 0x7f090145;
        public static int navContaIcone = 0x7f090146;
        public static int navContaTexto = 0x7f090147;
        public static int navCopilot = 0x7f090148;
        public static int navCopilotIcone = 0x7f090149;
        public static int navCopilotTexto = 0x7f09014a;
        public static int navegacao = 0x7f09014b;
        public static int preflight = 0x7f09017a;
        public static int previaCompacto = 0x7f09017c;
        public static int previaCompleto = 0x7f09017d;
        public static int previaMilhas = 0x7f09017e;
        public static int rotuloCompacto = 0x7f09018a;
        public static int rotuloCompleto = 0x7f09018b;
        public static int rotuloMilhas = 0x7f09018c;
        public static int saveCriteria = 0x7f09018f;
        public static int stAccess = 0x7f0901bc;
        public static int stBattery = 0x7f0901bd;
        public static int stOverlay = 0x7f0901be;
        public static int status = 0x7f0901c6;
        public static int swGaleria = 0x7f0901cb;
        public static int swLinhaFica = 0x7f0901cc;
        public static int swLinhaGrade = 0x7f0901cd;
        public static int swLinhaTopo = 0x7f0901ce;
        public static int temaClaro = 0x7f0901dd;
        public static int temaEscuro = 0x7f0901de;
        public static int temaSistema = 0x7f0901df;
        public static int tvAjLicenca = 0x7f090203;
        public static int tvAprendizado = 0x7f090204;
        public static int tvCalcResultado = 0x7f090205;
        public static int tvContaEstado = 0x7f090206;
        public static int tvContaEstadoNota = 0x7f090207;
        public static int tvContaSairNota = 0x7f090208;
        public static int tvContaSessao = 0x7f090209;
        public static int tvCostSource = 0x7f09020a;
        public static int tvLicDetalhe = 0x7f09020b;
        public static int tvLicEstado = 0x7f09020c;
        public static int tvLicResposta = 0x7f09020d;
        public static int tvLicTitulo = 0x7f09020e;
        public static int tvLicTopo = 0x7f09020f;
        public static int tvMetaAgora = 0x7f090210;
        public static int tvPais = 0x7f090211;
        public static int useDistance = 0x7f090216;
        public static int useHourly = 0x7f090217;
        public static int useMile = 0x7f090219;
        public static int webBooks = 0x7f090221;
    }

    public static final class layout {
        private layout() {}

        public static int activity_ajustes = 0x7f0c001c;
        public static int activity_books = 0x7f0c001d;
        public static int activity_conta = 0x7f0c001e;
        public static int activity_licenca = 0x7f0c001f;
        public static int activity_main = 0x7f0c0020;
        public static int inc_atalhos = 0x7f0c0033;
        public static int inc_custo = 0x7f0c0034;
        public static int inc_licenca = 0x7f0c0035;
        public static int inc_meta = 0x7f0c0036;
        public static int inc_navegacao = 0x7f0c0037;
        public static int inc_topo = 0x7f0c0038;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    public static final class plurals {
        private plurals() {}

        public static int aj_aprendizado = 0x7f0f0000;
        public static int aj_lic_ok = 0x7f0f0001;
        public static int aj_teste_dias = 0x7f0f0002;
        public static int conta_estado_lic = 0x7f0f0003;
        public static int conta_estado_teste = 0x7f0f0004;
        public static int lic_faixa_fim = 0x7f0f0005;
        public static int lic_ok = 0x7f0f0006;
        public static int selo_paradas = 0x7f0f0008;
        public static int teste_faixa_fim = 0x7f0f0009;
    }

    public static final class string {
        private string() {}

        public static int acess_caminho = 0x7f10001b;
        public static int aj_acess = 0x7f10001c;
        public static int aj_acess_sub = 0x7f10001d;
        public static int aj_apagado = 0x7f10001e;
        public static int aj_apagar = 0x7f10001f;
        public static int aj_aparencia = 0x7f100020;
        public static int aj_app_aprendendo = 0x7f100021;
        public static int aj_app_falta = 0x7f100022;
        public static int aj_app_ok = 0x7f100023;
        public static int aj_apps = 0x7f100024;
        public static int aj_ativar = 0x7f100025;
        public static int aj_bateria = 0x7f100026;
        public static int aj_bateria_sub = 0x7f100027;
        public static int aj_cancelar = 0x7f100028;
        public static int aj_cartao_compacto = 0x7f100029;
        public static int aj_cartao_completo = 0x7f10002a;
        public static int aj_cartao_em_uso = 0x7f10002b;
        public static int aj_cartao_milhas = 0x7f10002c;
        public static int aj_cartao_nota = 0x7f10002d;
        public static int aj_cartao_titulo = 0x7f10002e;
        public static int aj_compartilhar = 0x7f10002f;
        public static int aj_compartilhar_titulo = 0x7f100030;
        public static int aj_corrigir = 0x7f100031;
        public static int aj_galeria = 0x7f100032;
        public static int aj_galeria_nota = 0x7f100033;
        public static int aj_lic_conferido_nao = 0x7f100034;
        public static int aj_lic_conferido_ok = 0x7f100035;
        public static int aj_lic_conferido_rede = 0x7f100036;
        public static int aj_lic_conferindo = 0x7f100037;
        public static int aj_lic_conferir = 0x7f100038;
        public static int aj_lic_fim = 0x7f100039;
        public static int aj_lic_fim_b = 0x7f10003a;
        public static int aj_lic_ok_b = 0x7f10003b;
        public static int aj_lic_sem = 0x7f10003c;
        public static int aj_lic_sem_b = 0x7f10003d;
        public static int aj_licenca = 0x7f10003e;
        public static int aj_limpar = 0x7f10003f;
        public static int aj_limpar_msg = 0x7f100040;
        public static int aj_limpar_titulo = 0x7f100041;
        public static int aj_linha_fica = 0x7f100042;
        public static int aj_linha_grade = 0x7f100043;
        public static int aj_linha_topo = 0x7f100044;
        public static int aj_linhas_nota = 0x7f100045;
        public static int aj_nada_compartilhar = 0x7f100046;
        public static int aj_ok_ligado = 0x7f100047;
        public static int aj_ok_livre = 0x7f100048;
        public static int aj_ok_permitido = 0x7f100049;
        public static int aj_pais_atual = 0x7f10004a;
        public static int aj_pais_mudar = 0x7f10004b;
        public static int aj_pais_titulo = 0x7f10004c;
        public static int aj_permitir = 0x7f10004d;
        public static int aj_selo_arrastar = 0x7f10004e;
        public static int aj_selo_permitir = 0x7f10004f;
        public static int aj_setup = 0x7f100050;
        public static int aj_setup_sub = 0x7f100051;
        public static int aj_sobre = 0x7f100052;
        public static int aj_sobre_sub = 0x7f100053;
        public static int aj_tema_claro = 0x7f100054;
        public static int aj_tema_escuro = 0x7f100055;
        public static int aj_tema_nota = 0x7f100056;
        public static int aj_tema_sistema = 0x7f100057;
        public static int aj_teste_acabou = 0x7f100058;
        public static int aj_teste_livre = 0x7f100059;
        public static int aj_ver_selo = 0x7f10005a;
        public static int aj_ver_selo_nota = 0x7f10005b;
        public static int ajustes = 0x7f10005c;
        public static int alvo_milha_explica = 0x7f10005d;
        public static int alvo_milha_hint = 0x7f10005e;
        public static int alvo_milha_titulo = 0x7f10005f;
        public static int app_name = 0x7f100061;
        public static int app_subtitulo = 0x7f100062;
        public static int atalho_ajustes_sub = 0x7f100064;
        public static int atalho_books = 0x7f100065;
        public static int atalho_books_sub = 0x7f100066;
        public static int atalho_historico_sub = 0x7f100067;
        public static int aviso_configurar = 0x7f100068;
        public static int aviso_numeros = 0x7f100069;
        public static int books_baixando = 0x7f10006a;
        public static int books_compartilhar = 0x7f10006b;
        public static int books_falhou = 0x7f10006c;
        public static int books_falhou_abrir = 0x7f10006d;
        public static int books_sem_camera = 0x7f10006e;
        public static int books_sem_rede = 0x7f10006f;
        public static int books_tentar = 0x7f100070;
        public static int books_voltar = 0x7f100071;
        public static int calc_carro = 0x7f100078;
        public static int calc_combustivel = 0x7f100079;
        public static int calc_falta = 0x7f10007a;
        public static int calc_milhas = 0x7f10007b;
        public static int calc_resultado = 0x7f10007c;
        public static int calc_titulo = 0x7f10007d;
        public static int calc_toast = 0x7f10007e;
        public static int calc_usar = 0x7f10007f;
        public static int card_distance_limit = 0x7f100087;
        public static int card_distance_no_limit = 0x7f100088;
        public static int card_distance_parts = 0x7f100089;
        public static int card_over_limit = 0x7f10008a;
        public static int card_within_limit = 0x7f10008b;
        public static int cego_texto = 0x7f10008c;
        public static int cego_titulo = 0x7f10008d;
        public static int conta_atualizando = 0x7f1000a4;
        public static int conta_atualizar = 0x7f1000a5;
        public static int conta_celular_b = 0x7f1000a6;
        public static int conta_celular_d = 0x7f1000a7;
        public static int conta_celular_t = 0x7f1000a8;
        public static int conta_codigo_b = 0x7f1000a9;
        public static int conta_codigo_d = 0x7f1000aa;
        public static int conta_codigo_t = 0x7f1000ab;
        public static int conta_com_sessao = 0x7f1000ac;
        public static int conta_entrar = 0x7f1000ad;
        public static int conta_entrar_b = 0x7f1000ae;
        public static int conta_entrar_d = 0x7f1000af;
        public static int conta_entrar_t = 0x7f1000b0;
        public static int conta_espere = 0x7f1000b1;
        public static int conta_estado_acabou = 0x7f1000b2;
        public static int conta_estado_lic_fim = 0x7f1000b3;
        public static int conta_estado_ligar = 0x7f1000b4;
        public static int conta_estado_nada = 0x7f1000b5;
        public static int conta_estado_teste_fim = 0x7f1000b6;
        public static int conta_plano_inativo = 0x7f1000b7;
        public static int conta_planos = 0x7f1000b8;
        public static int conta_quem = 0x7f1000b9;
        public static int conta_quem_nome = 0x7f1000ba;
        public static int conta_sair = 0x7f1000bb;
        public static int conta_sair_d = 0x7f1000bc;
        public static int conta_sem_sessao = 0x7f1000bd;
        public static int conta_teste_terminado = 0x7f1000be;
        public static int conta_titulo = 0x7f1000bf;
        public static int copiloto_desligado = 0x7f1000c0;
        public static int criteria_distance_unknown = 0x7f1000c1;
        public static int criteria_neutral = 0x7f1000c2;
        public static int custo_explica = 0x7f1000c3;
        public static int custo_fechar = 0x7f1000c4;
        public static int custo_guardar = 0x7f1000c5;
        public static int custo_nao_preenchido = 0x7f1000c6;
        public static int custo_nao_sei = 0x7f1000c7;
        public static int custo_pergunta = 0x7f1000c8;
        public static int custo_por_milha = 0x7f1000c9;
        public static int custo_titulo = 0x7f1000ca;
        public static int falta_ficar_acordado = 0x7f1000d0;
        public static int falta_ler_ofertas = 0x7f1000d1;
        public static int falta_mostrar_cartao = 0x7f1000d2;
        public static int guardado_toast = 0x7f1000d3;
        public static int hist_abrir = 0x7f1000d5;
        public static int hist_aviso = 0x7f1000d6;
        public static int hist_fim = 0x7f1000d7;
        public static int hist_hoje = 0x7f1000d8;
        public static int hist_oferta = 0x7f1000d9;
        public static int hist_pickup = 0x7f1000da;
        public static int hist_sem_corrida = 0x7f1000db;
        public static int hist_titulo = 0x7f1000dc;
        public static int hist_vazio = 0x7f1000dd;
        public static int idioma_desta_pasta = 0x7f1000df;
        public static int lic_a_conferir = 0x7f1000e1;
        public static int lic_acabou = 0x7f1000e2;
        public static int lic_activar = 0x7f1000e3;
        public static int lic_aparelhos = 0x7f1000e4;
        public static int lic_esquecer = 0x7f1000e5;
        public static int lic_esquecido = 0x7f1000e6;
        public static int lic_exemplo = 0x7f1000e7;
        public static int lic_faixa_acabou = 0x7f1000e8;
        public static int lic_faixa_acabou_b = 0x7f1000e9;
        public static int lic_faixa_acabou_d = 0x7f1000ea;
        public static int lic_faixa_fim_b = 0x7f1000eb;
        public static int lic_faixa_fim_d = 0x7f1000ec;
        public static int lic_faixa_sem = 0x7f1000ed;
        public static int lic_faixa_sem_b = 0x7f1000ee;
        public static int lic_faixa_sem_d = 0x7f1000ef;
        public static int lic_nao_deu = 0x7f1000f0;
        public static int lic_nao_serve = 0x7f1000f1;
        public static int lic_privacidade = 0x7f1000f2;
        public static int lic_sem_codigo = 0x7f1000f3;
        public static int lic_sem_rede = 0x7f1000f4;
        public static int lic_sub = 0x7f1000f5;
        public static int lic_titulo = 0x7f1000f6;
        public static int lic_voltar = 0x7f1000f7;
        public static int ligar_faixa_aviso = 0x7f1000f8;
        public static int ligar_faixa_aviso_d = 0x7f1000f9;
        public static int ligar_faixa_b = 0x7f1000fa;
        public static int ligar_faixa_parado = 0x7f1000fb;
        public static int ligar_faixa_parado_d = 0x7f1000fc;
        public static int meta_agora = 0x7f100123;
        public static int meta_pergunta = 0x7f100124;
        public static int mod_books = 0x7f100125;
        public static int nav_books = 0x7f100164;
        public static int nav_conta = 0x7f100165;
        public static int nav_copilot = 0x7f100166;
        public static int poc_desc = 0x7f10016c;
        public static int pp_abrir = 0x7f10016d;
        public static int pp_bateria = 0x7f10016e;
        public static int pp_bateria_porque = 0x7f10016f;
        public static int pp_cartao = 0x7f100170;
        public static int pp_cartao_porque = 0x7f100171;
        public static int pp_fechar = 0x7f100172;
        public static int pp_intro = 0x7f100173;
        public static int pp_ler = 0x7f100174;
        public static int pp_ler_porque = 0x7f100175;
        public static int pp_pendente = 0x7f100176;
        public static int pp_pronto = 0x7f100177;
        public static int pp_rever = 0x7f100178;
        public static int pp_rodape = 0x7f100179;
        public static int pp_titulo = 0x7f10017a;
        public static int selo_aceita = 0x7f10017f;
        public static int selo_apos_custo = 0x7f100180;
        public static int selo_configurar = 0x7f100181;
        public static int selo_corrida_longa = 0x7f100182;
        public static int selo_custo_carro = 0x7f100183;
        public static int selo_fica = 0x7f100184;
        public static int selo_hora = 0x7f100185;
        public static int selo_liquido = 0x7f100186;
        public static int selo_longa_nota = 0x7f100187;
        public static int selo_longa_topo = 0x7f100188;
        public static int selo_por_km = 0x7f100189;
        public static int selo_por_milha = 0x7f10018a;
        public static int selo_recusa = 0x7f10018b;
        public static int selo_sem_dados = 0x7f10018c;
        public static int selo_talvez = 0x7f10018d;
        public static int teste_faixa_acabou = 0x7f100191;
        public static int teste_faixa_acabou_d = 0x7f100192;
        public static int teste_faixa_calmo_d = 0x7f100193;
        public static int teste_faixa_fim_d = 0x7f100194;
        public static int teste_faixa_hoje = 0x7f100195;
        public static int teste_faixa_planos = 0x7f100196;
        public static int turno_col_inicio = 0x7f100197;
        public static int turno_col_milhas = 0x7f100198;
        public static int turno_col_tempo = 0x7f100199;
        public static int turno_comecar = 0x7f10019a;
        public static int turno_desc_milhas = 0x7f10019b;
        public static int turno_desc_tempo = 0x7f10019c;
        public static int turno_explica = 0x7f10019d;
        public static int turno_fim = 0x7f10019e;
        public static int turno_historico = 0x7f10019f;
        public static int turno_horas = 0x7f1001a0;
        public static int turno_milhas = 0x7f1001a1;
        public static int turno_pausa = 0x7f1001a2;
        public static int turno_pausado = 0x7f1001a3;
        public static int turno_recentes = 0x7f1001a4;
        public static int turno_retomar = 0x7f1001a5;
        public static int turno_sem_historico = 0x7f1001a6;
        public static int turno_sub = 0x7f1001a7;
        public static int turno_titulo = 0x7f1001a8;
        public static int turno_trabalhando = 0x7f1001a9;
        public static int voltar = 0x7f1001aa;
    }

    public static final class style {
        private style() {}

        public static int CartaoConta = 0x7f110122;
        public static int CartaoContaDentro = 0x7f110123;
        public static int CartaoContaTexto = 0x7f110124;
        public static int CartaoContaTitulo = 0x7f110125;
        public static int NavIcone = 0x7f11013a;
        public static int NavItem = 0x7f11013b;
        public static int NavTexto = 0x7f11013c;
        public static int Theme_RidePoc = 0x7f11027b;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] RelogioTurno = { 0x7f03039f };
        public static int RelogioTurno_sobreEscuro = 0;
    }

    public static final class xml {
        private xml() {}

        public static int accessibility_config = 0x7f130000;
        public static int file_paths = 0x7f130001;
    }
}
