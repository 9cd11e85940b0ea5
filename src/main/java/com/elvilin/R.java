package com.elvilin;

/**
 * Tabla de identificadores de recursos de Android (drawables, mipmaps, strings, estilos, etc.)
 * generada en tiempo de compilación.
 */
@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon=0x7f0800f8;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask=0x7f0800f9;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon=0x7f0800fa;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon=0x7f0800fb;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon=0x7f0800fc;

    public static int rn_edit_text_material=0x7f080110;

    public static int src_assets_vmm_hero_logo=0x7f080112;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port=0x7f0a0048;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0e0000;

    public static int ic_launcher_round=0x7f0e0001;
  }

  public static final class raw {
    private raw() {}

    public static int keep=0x7f100000;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f11001d;

    public static int react_native_dev_server_ip=0x7f110109;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=0x7f12000d;
  }
}
