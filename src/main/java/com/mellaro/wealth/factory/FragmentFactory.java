/*
 * Returns one fragment per tab position 0 to 3 and keeps each in a static cache, so repeated calls
 * for the same position return the same instance. On a miss, getFragment builds the fragment,
 * picks the position-2 type from three boolean flags read through SPUtils.getBoolean, and then
 * stores it. The position-2 choice is therefore fixed by the flags at the first request until that
 * entry is removed from cachesFragment.
 */
package com.mellaro.wealth.factory;

import android.support.v4.util.SparseArrayCompat;

import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.fragment.DiscoveryFragment;
import com.mellaro.wealth.fragment.FamilyWealthFragment;
import com.mellaro.wealth.fragment.MineFragment;
import com.mellaro.wealth.fragment.MultiWealthFragment;
import com.mellaro.wealth.fragment.NoWealthFragment;
import com.mellaro.wealth.fragment.OrgWealthFragment;
import com.mellaro.wealth.fragment.PersonalWealthFragment;
import com.mellaro.wealth.fragment.MellaroFragment;
import com.mellaro.wealth.utils.SPUtils;

//四个Fragment缓存
public class FragmentFactory {
    
    public static SparseArrayCompat<BaseFragment> cachesFragment = new SparseArrayCompat<>();
    
    private FragmentFactory(){}
    
    public static BaseFragment getFragment(int position){
    	
    	BaseFragment fragment = null;
    	
        // 判断是否有缓存
        BaseFragment tmpFragment = cachesFragment.get(position);
        if (tmpFragment != null){
            //缓存有作为当前Fragment
            fragment = tmpFragment;
        }else{
            //缓存没有创建  作为当前Fragment
            switch (position){
                case 0:{
                    fragment = new MellaroFragment();
                    break;
                }
                case 1:{
                    fragment = new DiscoveryFragment();
                    break;
                }
                case 2:{
                	boolean isHaveFamilyWealth = SPUtils.getBoolean(Constants.HAVE_FAMILY_WEALTH);
                	boolean isHaveOrgWealth = SPUtils.getBoolean(Constants.HAVE_ORG_WEALTH);
                	boolean isHaveOrderWealth = SPUtils.getBoolean(Constants.ORDER);
                	
                	
                	// Any two or more true flags lead to MultiWealthFragment; for example, family
                	// true, org false and order true hits the second branch. The single-flag
                	// branches below are reached only when at most one flag is true.
                	if(isHaveFamilyWealth && isHaveOrgWealth && isHaveOrderWealth){//家庭+机构+订单
                		fragment = new MultiWealthFragment();
                	}else if (isHaveOrderWealth && isHaveFamilyWealth) {//订单+家庭
                		fragment = new MultiWealthFragment();
                	}else if (isHaveOrderWealth && isHaveOrgWealth) {//订单+机构
                		fragment = new MultiWealthFragment();
                	}else if (isHaveFamilyWealth && isHaveOrgWealth) {//家庭+机构
                		fragment = new MultiWealthFragment();
                	}else if (isHaveFamilyWealth) {//家庭
                		fragment = new FamilyWealthFragment();
					}else if(isHaveOrgWealth) {//机构
						fragment = new OrgWealthFragment();
					}else if (isHaveOrderWealth) {//订单
						fragment = new PersonalWealthFragment();
					}else {
						// This branch is reached only when all three flags are false.
						fragment = new NoWealthFragment();
					}
                    break;
                }
                case 3:{
                    fragment = new MineFragment();
                    break;
                }
            }
            
            // For a position outside 0 to 3 the switch leaves fragment null, so null is stored and
            // returned, and every later call for that position misses the cache again.
            cachesFragment.put(position,fragment);
        }
        
        return fragment;
    }

}
