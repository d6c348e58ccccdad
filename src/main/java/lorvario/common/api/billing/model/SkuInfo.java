/*
 * Identified product entry whose price, title and description are kept as strings.
 */
package lorvario.common.api.billing.model;

import lorvario.util.lang.AbstractIdEntity;

public class SkuInfo extends AbstractIdEntity {

    private static final long serialVersionUID = 1527363929588119175L;

    public String price;
    public String title;
    public String decription;
}
