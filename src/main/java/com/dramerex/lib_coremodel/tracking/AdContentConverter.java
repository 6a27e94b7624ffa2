package com.dramerex.lib_coremodel.tracking;

import android.text.TextUtils;

import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData.ContentsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns an ad answer into the ads of one slot: the contents of the blocks whose block key or
 * template key is the request's kind (and whose button key matches, when the request names one),
 * blocks and contents in their sort order. When the request gives a slot size and an ad offers
 * pictures in several sizes, the ad shows the picture whose shape is closest to the slot's.
 * Pages call the one operation by five names.
 */
public class AdContentConverter {

    public static List<ContentsBean> convert(SystemAdRequest request) {
        List<ContentsBean> out = new ArrayList<>();
        if (request == null || request.getData() == null) {
            return out;
        }
        List<AdvertisData> blocks = new ArrayList<>();
        for (AdvertisData block : request.getData()) {
            if (block != null && matches(block, request)) {
                blocks.add(block);
            }
        }
        Collections.sort(blocks, new Comparator<AdvertisData>() {
            @Override
            public int compare(AdvertisData a, AdvertisData b) {
                return Double.compare(a.getSortIndex(), b.getSortIndex());
            }
        });
        for (AdvertisData block : blocks) {
            if (block.getContents() == null) {
                continue;
            }
            List<ContentsBean> contents = new ArrayList<>();
            for (ContentsBean content : block.getContents()) {
                if (content != null) {
                    pickPicture(content, request.getWidth(), request.getHeight());
                    contents.add(content);
                }
            }
            Collections.sort(contents, new Comparator<ContentsBean>() {
                @Override
                public int compare(ContentsBean a, ContentsBean b) {
                    return Integer.compare(a.getSortIndex(), b.getSortIndex());
                }
            });
            out.addAll(contents);
        }
        return out;
    }

    public static List<ContentsBean> toContents(SystemAdRequest request) {
        return convert(request);
    }

    public static List<ContentsBean> getContents(SystemAdRequest request) {
        return convert(request);
    }

    public static List<ContentsBean> filterContents(SystemAdRequest request) {
        return convert(request);
    }

    public static List<ContentsBean> filter(SystemAdRequest request) {
        return convert(request);
    }

    private static boolean matches(AdvertisData block, SystemAdRequest request) {
        String kind = request.getKind();
        if (!TextUtils.equals(kind, block.getBlockKey()) && !TextUtils.equals(kind, block.getTemplateKey())) {
            return false;
        }
        return TextUtils.isEmpty(request.getButtonKey()) || request.getButtonKey().equals(block.getButtonKey());
    }

    /** the picture (of the ad's sizes; weight is the width) whose width:height is closest to the slot's */
    private static void pickPicture(ContentsBean content, double width, double height) {
        List<ContentsBean.ImgUrlsBean> pictures = content.getImgUrls();
        if (width <= 0 || height <= 0 || pictures == null || pictures.isEmpty()) {
            return;
        }
        double wanted = width / height;
        ContentsBean.ImgUrlsBean best = null;
        double bestDistance = Double.MAX_VALUE;
        for (ContentsBean.ImgUrlsBean picture : pictures) {
            if (picture == null || TextUtils.isEmpty(picture.getImgUrl()) || picture.getHeight() <= 0) {
                continue;
            }
            double distance = Math.abs(picture.getWeight() / picture.getHeight() - wanted);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = picture;
            }
        }
        if (best != null) {
            content.setImgUrl(best.getImgUrl());
        }
    }
}
