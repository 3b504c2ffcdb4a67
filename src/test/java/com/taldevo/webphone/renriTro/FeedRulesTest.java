package com.taldevo.webphone.renriTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.hp.quickdrop.R;
import com.taldevo.webphone.renriTro.data.ShareItemRepository;
import com.taldevo.webphone.renriTro.logic.RenriTroConfig;
import com.taldevo.webphone.renriTro.logic.RenriTroView;
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper;
import com.taldevo.webphone.renriTro.logic.validators.ShareValidators;
import com.taldevo.webphone.renriTro.logic.validators.TransportFileSizeValidator;
import com.taldevo.webphone.renriTro.logic.validators.ValidationResult;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.model.ShareItem.ShareStatus;
import com.taldevo.webphone.renriTro.model.ShareItem.ShareStatus.ShareError.ErrorType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules sending and showing items rest on: which files may go, which failures may be retried, how rows group. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest extends FeedTestBase {
    @After
    public void dropListener() {
        FeedSetup.feedData().setListener(null);
    }

    private static RenriTroConfig transport(boolean relayed) {
        return new RenriTroConfig() {
            @Override
            public boolean isLoggedIn() {
                return relayed;
            }

            @Override
            public String getDeviceName() {
                return "room";
            }

            @Override
            public String getUserName() {
                return "pc";
            }

            @Override
            public RenriTroView getFeedCallbacks() {
                return null;
            }
        };
    }

    private static ShareItem file(String name, int size) throws Exception {
        Uri uri = FeedSetup.file(name, size);
        return new ShareItem(ShareItem.ItemType.FILE_GENERIC, ShareItem.Source.PHONE, uri.toString());
    }

    private static ValidationResult.Error error(ErrorMapper.ErrorStatus status) {
        return new ValidationResult.Error(status);
    }

    @Test
    public void sizeLimitHoldsOnRelayOnlyAndEmptyFilesNeverGo() throws Exception {
        ShareItem big = file("big.bin", 2 * 1024 * 1024);
        ShareItem empty = file("empty.bin", 0);
        ShareItem text = new ShareItem(ShareItem.ItemType.TEXT, ShareItem.Source.PHONE, "x");

        assertEquals(error(ErrorMapper.ErrorStatus.FILE_TOO_BIG_RELAY), new TransportFileSizeValidator(transport(true), 1).validate(big));
        assertEquals(ValidationResult.Valid.INSTANCE, new TransportFileSizeValidator(transport(false), 1).validate(big));
        assertEquals(error(ErrorMapper.ErrorStatus.FILE_EMPTY), new TransportFileSizeValidator(transport(false), 1).validate(empty));
        assertEquals(ValidationResult.Valid.INSTANCE, new TransportFileSizeValidator(transport(true), 0).validate(text));
    }

    @Test
    public void sendValidatorsReportTheFirstFailure() throws Exception {
        ShareItem emptyCsv = file("empty.csv", 0);
        ShareItem csv = file("table.csv", 10);

        assertEquals(error(ErrorMapper.ErrorStatus.FILE_EMPTY), ShareValidators.createValidators(FeedSetup.app(), transport(true)).validate(emptyCsv));
        assertEquals(error(ErrorMapper.ErrorStatus.FILE_UNSUPPORTED_EXTENSION), ShareValidators.createValidators(FeedSetup.app(), transport(true)).validate(csv));
    }

    @Test
    public void onlyTransferFailuresAndEmptyFilesAreRetryable() {
        ShareItem item = new ShareItem(ShareItem.ItemType.TEXT, ShareItem.Source.PHONE, "x");
        for (ErrorType type : ErrorType.values()) {
            item.setStatus(new ShareStatus(ShareStatus.State.ERROR, 0, new ShareStatus.ShareError(type)));
            boolean expected = type != ErrorType.CANCELED && type != ErrorType.FILE_DOES_NOT_EXIST
                    && type != ErrorType.FILE_UNSOPPORTED_EXTENSION;
            assertEquals(type.name(), expected, item.hasRetryableError());
        }
        item.setStatus(new ShareStatus(ShareStatus.State.PENDING, 0, new ShareStatus.ShareError(ErrorType.UPLOAD_FAILED)));
        assertFalse(item.hasRetryableError());
    }

    @Test
    public void unchangedStatusIsNotStoredOrAnnounced() {
        ShareItemRepository repository = FeedSetup.feedData();
        ShareItem item = new ShareItem(ShareItem.ItemType.TEXT, ShareItem.Source.PHONE, "x");
        repository.addItem(item);
        List<Integer> changed = new ArrayList<>();
        repository.setListener(new ShareItemRepository.ShareItemListener() {
            @Override
            public void onItemRemoved(ShareItem removed) {
            }

            @Override
            public void onItemChanged(int position) {
                changed.add(position);
            }

            @Override
            public void onItemInserted(int index, ShareItem inserted) {
            }
        });

        repository.updateStatus(0, new ShareStatus());
        repository.updateStatus(0, new ShareStatus(ShareStatus.State.IDLE, 0));

        assertEquals(List.of(0), changed);
        assertTrue(FeedSetup.item("x").isIdle());
    }

    @Test
    public void removingLastItemOfGroupDropsItsHeader() throws Exception {
        backend = FeedSetup.boarded();
        feed = FeedSetup.openFeed();
        ShareItemRepository repository = FeedSetup.feedData();
        ShareItem text = received(ShareItem.ItemType.TEXT, "first the text");
        ShareItem older = received(ShareItem.ItemType.FILE_IMAGE, FeedSetup.file("a.jpg", 10).toString());
        ShareItem newer = received(ShareItem.ItemType.FILE_IMAGE, FeedSetup.file("b.jpg", 10).toString());
        assertEquals(2, headers());

        repository.removeItem(older.getLocalId());
        FeedSetup.idle();
        assertEquals(2, headers());

        repository.removeItem(newer.getLocalId());
        FeedSetup.idle();
        assertEquals(1, headers());
        assertEquals(2, FeedSetup.rows(feed.get()).size());
        assertEquals(List.of(text.getContent()), FeedSetup.rowTexts(feed.get()));
    }

    private static ShareItem received(ShareItem.ItemType type, String content) {
        ShareItem item = new ShareItem(type, ShareItem.Source.PC, content);
        item.setStatus(new ShareStatus(ShareStatus.State.IDLE, 100));
        FeedSetup.feedData().addItem(item);
        FeedSetup.idle();
        return item;
    }

    private int headers() {
        return (int) FeedSetup.rows(feed.get()).stream().filter(r -> r.findViewById(R.id.txtSendFrom) != null).count();
    }
}
