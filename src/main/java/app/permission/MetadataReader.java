/*
 * Finds an embedded metadata entry in a font-style binary held in a memory-mapped buffer and wraps
 * it in a MetadataTable. It walks a big-endian table directory to the meta table, scans that
 * table's entries for either accepted tag, then follows little-endian offsets to the table data.
 * More than 100 tables, or a missing table or entry, is logged and returns null.
 */
package app.permission;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

import logging.AppLog;
import metadata.MetadataTable;

public abstract class MetadataReader {
    public static MetadataTable readMetadata(MappedByteBuffer mappedByteBuffer) {
        // A duplicate has its own position and byte order, so the reads and the order switch below
        // leave the caller's buffer as it was.
        ByteBuffer buffer = mappedByteBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.position(buffer.position() + 4);
        long tableCount = buffer.getShort() & 65535;
        if (tableCount > 100) {
            AppLog.error("Cannot read metadata.");
            return null;
        }
        buffer.position(buffer.position() + 6);
        long notFound = -1;
        long metaOffset = -1;
        int tableIndex = 0;
        while (true) {
            if (tableIndex >= tableCount) {
                metaOffset = notFound;
                break;
            }
            // Directory records are 16 bytes: tag, 4 skipped bytes, an unsigned 32-bit offset,
            // then 4 more skipped bytes.
            int tag = buffer.getInt();
            buffer.position(buffer.position() + 4);
            long offset = ((long) buffer.getInt()) & 4294967295L;
            buffer.position(buffer.position() + 4);
            // "meta" table
            if (1835365473 == tag) {
                metaOffset = offset;
                break;
            }
            tableIndex++;
            metaOffset = offset;
        }
        if (metaOffset != notFound) {
            // Relative skip that lands on the absolute meta offset, e.g. position 60 and offset
            // 300 give a skip of 240.
            int skip = ((int) metaOffset) - buffer.position();
            buffer.position(buffer.position() + skip);
            // Skips the 12-byte meta header; each 12-byte entry after the count holds a tag, an
            // offset from the meta table start, and an ignored length.
            buffer.position(buffer.position() + 12);
            long entryCount = ((long) buffer.getInt()) & 4294967295L;
            for (int entryIndex = 0; ((long) entryIndex) < entryCount; entryIndex++) {
                int entryTag = buffer.getInt();
                long entryOffset = 4294967295L & ((long) buffer.getInt());
                buffer.getInt();
                // "Emji" or "emji" entry
                if (1164798569 == entryTag || 1701669481 == entryTag) {
                    buffer.position((int) (metaOffset + entryOffset));
                    MetadataTable metadataTable = new MetadataTable();
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    // The entry start holds the offset to the table, and the int at the table is
                    // subtracted to reach the vtable, e.g. 12 stored at position 1000 gives 1012,
                    // and 8 stored there gives 1004.
                    int rootOffset = buffer.getInt(buffer.position());
                    int tablePosition = rootOffset + buffer.position();
                    metadataTable.buffer = buffer;
                    metadataTable.dataOffset = tablePosition;
                    int vtablePosition = tablePosition - buffer.getInt(tablePosition);
                    metadataTable.tableOffset = vtablePosition;
                    metadataTable.entryCount = ((ByteBuffer) metadataTable.buffer).getShort(vtablePosition);
                    return metadataTable;
                }
            }
        }
        AppLog.error("Cannot read metadata.");
        return null;
    }
}
