// Stand-in for the city picker library's CityListLoader (com.lljjcoder, not on Maven Central): loads the
// small province / city / district list this stand-in ships (below) instead of the library's full data file.
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class CityListLoader {
    /** One row per province: "province|city:district,district|city:district,...". */
    private static final String[] DATA = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区",
            "上海市|上海市:黄浦区,徐汇区,长宁区,静安区,浦东新区",
            "天津市|天津市:和平区,河东区,河西区,南开区",
            "重庆市|重庆市:渝中区,江北区,沙坪坝区,九龙坡区",
            "广东省|广州市:越秀区,海珠区,天河区,白云区|深圳市:福田区,罗湖区,南山区,宝安区|珠海市:香洲区,斗门区,金湾区",
            "江苏省|南京市:玄武区,秦淮区,鼓楼区,建邺区|苏州市:姑苏区,吴中区,相城区|无锡市:梁溪区,滨湖区,新吴区",
            "浙江省|杭州市:上城区,拱墅区,西湖区,滨江区|宁波市:海曙区,江北区,鄞州区|温州市:鹿城区,龙湾区,瓯海区",
            "山东省|济南市:历下区,市中区,槐荫区,天桥区|青岛市:市南区,市北区,黄岛区,崂山区",
            "湖北省|武汉市:江岸区,江汉区,武昌区,洪山区|宜昌市:西陵区,伍家岗区,夷陵区",
            "四川省|成都市:锦江区,青羊区,金牛区,武侯区,成华区|绵阳市:涪城区,游仙区,安州区",
            "陕西省|西安市:新城区,碑林区,莲湖区,雁塔区|宝鸡市:渭滨区,金台区,陈仓区",
            "河南省|郑州市:中原区,二七区,金水区,管城回族区|洛阳市:老城区,西工区,洛龙区",
    };

    private static final CityListLoader instance = new CityListLoader();

    private final List<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
    private final List<CityBean> cities = new ArrayList<CityBean>();

    public static CityListLoader getInstance() {
        return instance;
    }

    /** Loads the provinces, each with its cities and their districts. */
    public synchronized void loadProData(Context context) {
        provinces.clear();
        for (String row : DATA) {
            String[] parts = row.split("\\|");
            ProvinceBean province = new ProvinceBean(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                province.getCityList().add(parseCity(parts[i]));
            }
            provinces.add(province);
        }
    }

    /** Loads all cities as one flat list (with their districts). */
    public synchronized void loadCityData(Context context) {
        cities.clear();
        for (String row : DATA) {
            String[] parts = row.split("\\|");
            for (int i = 1; i < parts.length; i++) {
                cities.add(parseCity(parts[i]));
            }
        }
    }

    public synchronized List<ProvinceBean> getProListData() {
        return provinces;
    }

    public synchronized List<CityBean> getCityListData() {
        return cities;
    }

    private static CityBean parseCity(String text) {
        String[] cityAndDistricts = text.split(":");
        CityBean city = new CityBean(cityAndDistricts[0]);
        if (cityAndDistricts.length > 1) {
            for (String district : cityAndDistricts[1].split(",")) {
                city.getDistrictList().add(new DistrictBean(district));
            }
        }
        return city;
    }
}
