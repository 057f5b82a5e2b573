// Stand-in for the ConvenientBanner library (not served by the registry): makes one holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Holder<?> createHolder();
}
