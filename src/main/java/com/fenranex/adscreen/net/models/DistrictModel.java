/*
 * Gson fills a three-level tree from the response: provinces, each with its cities, each with its
 * areas. Provinces and areas implement IPickerViewData and give their name as the picker text.
 */
package com.fenranex.adscreen.net.models;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

/**
 * Answer of district/get: the province, city and district tree behind the area pickers. The
 * nested classes are static because the screens create an AreaListEntity ("全部") themselves.
 */
public class DistrictModel extends BaseModelsData<DistrictModel> {

    /**
     * Null when the response has no list key, since Gson leaves absent fields unset.
     */
    private List<ProvinceBean> list;

    public List<ProvinceBean> getList() {
        return list;
    }

    public static class ProvinceBean implements IPickerViewData {

        private String name;
        private List<CityListEntity> cityList;

        public String getName() {
            return name;
        }

        public List<CityListEntity> getCityList() {
            return cityList;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * Has no picker text of its own, unlike the province and area levels.
         */
        public static class CityListEntity {

            private String name;
            private List<AreaListEntity> areaList;

            public String getName() {
                return name;
            }

            public List<AreaListEntity> getAreaList() {
                return areaList;
            }

            public static class AreaListEntity implements IPickerViewData {

                private String name;

                public String getName() {
                    return name;
                }

                /**
                 * Lets a screen build an area entry by hand, whose picker text is then this name.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                @Override
                public String getPickerViewText() {
                    return name;
                }
            }
        }
    }
}
